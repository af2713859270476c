package galsavio.photo_shape_eraser;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * Undoes the latest history entry by adding it back to mainLayout.
 */
class UndoTouchListener implements View.OnTouchListener 
{
	final CollageClass collage;

	UndoTouchListener(CollageClass collage)
	{
		this.collage = collage;
	}
	
	@Override
    public boolean onTouch(View view, MotionEvent event)
    {
		view.startAnimation(AnimationUtils.loadAnimation(collage.getApplicationContext(), R.anim.button_anim));
		// A tap sends down, moves and up: only the up undoes, so one tap undoes one step.
		if(event.getAction() != MotionEvent.ACTION_UP)
			return true;
		try
		{
			// An empty history does nothing except the button update below.
			if(collage.history.size() > 0)
			{
				// History is used as a stack, so the newest entry is undone first.
				View undoneView = collage.history.remove(collage.history.size() - 1);
				
				// A layer is not re-added itself. A new BitmapImageView is built from its drawing
				// cache, given the shared touchListener and appended to layers.
				if(undoneView instanceof BitmapImageView)
				{
					// restore the removed layer as a new layer built from its drawing cache
					undoneView.buildDrawingCache();
					Bitmap bitmap = undoneView.getDrawingCache();
					
					BitmapImageView restoredLayer = new BitmapImageView(collage.getApplicationContext());
					restoredLayer.setImageBitmap(bitmap);
					
		        	collage.mainLayout.addView(restoredLayer);
		        	restoredLayer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
					restoredLayer.setOnTouchListener(collage.touchListener);
					
					collage.layers.add(restoredLayer);
				}
				else
				{
					collage.mainLayout.addView(undoneView);
				}
				
				collage.mainLayout.invalidate();
			}
		}
		catch (Exception e) 
		{
			// Failures are only logged, and the undo button state is still updated below.
			e.printStackTrace();
		}

		if(collage.history.size() == 0)
		{
			collage.undoButton.setAlpha(0.5F);
			
			collage.undoButton.setClickable(false);
		}
		
		System.gc();
		// Every touch event on this view is consumed.
		return true;
    }
}
