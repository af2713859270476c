/*
 * Maps a vertical drag on the dialog's hue bar to a hue, then updates the dialog. It sets the hue
 * first, then passes it to the saturation/brightness view, moves the cursor and refreshes the
 * color previews.
 */
package galsavio.photo_shape_eraser;

import android.view.MotionEvent;
import android.view.View;

class HueTouchListener implements View.OnTouchListener {
	final ColorPickerDialog owner;
	
	HueTouchListener(ColorPickerDialog owner){
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		if (event.getAction() == MotionEvent.ACTION_MOVE || 
			event.getAction() == MotionEvent.ACTION_DOWN ||
			event.getAction() == MotionEvent.ACTION_UP) {
			
			float y = event.getY();
			if (y < 0.f) y = 0.f;
			
			// y is clamped to the range 0 to just under the bar height. With height 360, y=90
			// gives 360-90=270, and the bottom of the bar gives just above 0.
			float hue = 360.f - (y > owner.hueView.getMeasuredHeight() ? owner.hueView.getMeasuredHeight() - 0.001f : y) * (360.f / owner.hueView.getMeasuredHeight());
			// Touching the very top gives 360, which is turned into 0 so the hue stays below 360.
			if (hue == 360.f) hue = 0.f;
			
			owner.setHue(hue);
			
			owner.satBriView.setHue(owner.getHue());
			
			owner.updateHueCursor();
			owner.newColorView.setBackgroundColor(owner.getColor());
			owner.updateViewColor();
			handled = true;
		}
		return handled;
	}
}
