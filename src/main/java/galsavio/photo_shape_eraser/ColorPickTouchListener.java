/*
 * Maps touches on the saturation/brightness square to a color. x sets saturation from 0 at the
 * left to 1 at the right, and y sets value from 1 at the top to 0 at the bottom. Both are clamped
 * to the view's bounds first. The cursor and the preview swatch are then refreshed.
 */
package galsavio.photo_shape_eraser;

import android.view.MotionEvent;
import android.view.View;

class ColorPickTouchListener implements View.OnTouchListener {
	final ColorPickerDialog picker;

	ColorPickTouchListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_MOVE
				&& event.getAction() != MotionEvent.ACTION_DOWN
				&& event.getAction() != MotionEvent.ACTION_UP) {
			// Other actions, such as a cancel, are left unconsumed.
			return false;
		}

		float x = event.getX();
		float y = event.getY();
		if (x < 0.f)
			x = 0.f;
		if (x > picker.satBriView.getMeasuredWidth())
			x = picker.satBriView.getMeasuredWidth();
		if (y < 0.f)
			y = 0.f;
		if (y > picker.satBriView.getMeasuredHeight())
			y = picker.satBriView.getMeasuredHeight();

		// For example, with a width of 300 and x = 150, saturation is 0.5.
		picker.setSaturation(1.f / picker.satBriView.getMeasuredWidth() * x);
		// The y axis is inverted: with a height of 200 and y = 50, value is 1 - 0.25 = 0.75.
		picker.setValue(1.f - (1.f / picker.satBriView.getMeasuredHeight() * y));
		picker.updateSatBriCursor();
		picker.newColorView.setBackgroundColor(picker.getColor());

		return true;
	}

}
