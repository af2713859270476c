/*
 * Returns the screen to its main tool state: sets actionState to 0, loads the four slide
 * animations into collage fields, slides the bottom panel in and the effects and apply panels out,
 * and shows the options and help buttons. It then calls commitPending on every layer.
 */
package galsavio.photo_shape_eraser;

import android.view.View;
import android.view.animation.AnimationUtils;

class ShowLayoutListener implements View.OnClickListener
{
	final CollageClass collage;
	
	ShowLayoutListener(CollageClass collage)
	{
		this.collage = collage;
	}
	
	
	@Override
	public void onClick(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(collage.getApplicationContext(), R.anim.button_anim));
		
		collage.actionState = 0;
		
		// The animations are loaded fresh on each click and stored on collage, replacing the
		// instances other code reads from these fields.
		collage.slideUpAnim = AnimationUtils.loadAnimation(collage.getApplicationContext(), R.anim.slide_layout_up);
		collage.slideDownAnim = AnimationUtils.loadAnimation(collage.getApplicationContext(), R.anim.slide_layout_down);
		
		collage.doneSlideUpAnim = AnimationUtils.loadAnimation(collage.getApplicationContext(), R.anim.done_layout_up);
		collage.doneSlideDownAnim = AnimationUtils.loadAnimation(collage.getApplicationContext(), R.anim.done_layout_down);
		
		
		collage.bottomPanel.startAnimation(collage.slideUpAnim);
		// The visibility is set right after the animation starts, so the animation plays while the
		// view takes its final state.
		collage.bottomPanel.setVisibility(View.VISIBLE);
		
		collage.effectsLayout.startAnimation(collage.slideDownAnim);
		collage.effectsLayout.setVisibility(View.INVISIBLE);
		
		collage.applyPanel.startAnimation(collage.doneSlideDownAnim);
		collage.applyPanel.setVisibility(View.INVISIBLE);
		
		
		collage.showOptionsButton.setVisibility(View.VISIBLE);
		collage.helpButton.setVisibility(View.VISIBLE);
		// Each element of layers is cast to BitmapImageView, so a layer of any other type would
		// throw a ClassCastException here.
		for(int i = 0; i < collage.layers.size(); i++)
		{			
			((BitmapImageView)collage.layers.get(i)).commitPending();
		}
		
		
	}

}
