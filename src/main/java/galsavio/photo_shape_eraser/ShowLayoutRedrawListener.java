/*
 * Repeats ShowLayoutListener's panel, animation and button steps. The difference is the layer
 * loop: each layer is given back its getPresentBitmap result and then clearPending is called,
 * instead of commitPending.
 */
package galsavio.photo_shape_eraser;

import android.view.View;
import android.view.animation.AnimationUtils;

class ShowLayoutRedrawListener implements View.OnClickListener
{
	final CollageClass collage;

	ShowLayoutRedrawListener(CollageClass collage)
	{
		this.collage = collage;
	}

    @Override
    public void onClick(View v)
    {
		v.startAnimation(AnimationUtils.loadAnimation(collage.getApplicationContext(), R.anim.button_anim));
		
		collage.actionState = 0;
		
		// Loaded again on each click into shared collage fields, the same as in
		// ShowLayoutListener.
		collage.slideUpAnim = AnimationUtils.loadAnimation(collage.getApplicationContext(), R.anim.slide_layout_up);
		collage.slideDownAnim = AnimationUtils.loadAnimation(collage.getApplicationContext(), R.anim.slide_layout_down);
		
		collage.doneSlideUpAnim = AnimationUtils.loadAnimation(collage.getApplicationContext(), R.anim.done_layout_up);
		collage.doneSlideDownAnim = AnimationUtils.loadAnimation(collage.getApplicationContext(), R.anim.done_layout_down);
		
		
		// The bottom panel slides in while the effects and apply panels slide out and become
		// invisible, leaving the main tool bar on screen.
		collage.bottomPanel.startAnimation(collage.slideUpAnim);
		collage.bottomPanel.setVisibility(View.VISIBLE);
		
		collage.effectsLayout.startAnimation(collage.slideDownAnim);
		collage.effectsLayout.setVisibility(View.INVISIBLE);
		
		collage.applyPanel.startAnimation(collage.doneSlideDownAnim);
		collage.applyPanel.setVisibility(View.INVISIBLE);
		
		
		collage.showOptionsButton.setVisibility(View.VISIBLE);
		collage.helpButton.setVisibility(View.VISIBLE);
		
		for(int i = 0; i < collage.layers.size(); i++)
		{
			// Like ShowLayoutListener, this requires every entry in layers to be a
			// BitmapImageView.
			BitmapImageView layer = (BitmapImageView)collage.layers.get(i);
			
			// The view shows its present bitmap before clearPending runs, so it is reset from that
			// bitmap rather than from any pending change.
			layer.setImageBitmap(layer.getPresentBitmap());
			
			layer.clearPending();
		}
		
	}

}
