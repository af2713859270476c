/*
 * Turns vertical touches on the picker's alpha strip into an alpha value, from 255 at the top to 0
 * at the bottom. It then moves the alpha cursor and tints the preview swatch with the current
 * color carrying that alpha.
 */
package galsavio.photo_shape_eraser;

import android.view.MotionEvent;
import android.view.View;

class AlphaSliderTouchListener implements View.OnTouchListener {
	final ColorPickerDialog picker;

	AlphaSliderTouchListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_UP) {
			float y = event.getY();
			if (y < 0.f)
				y = 0.f;
			int color;

			// The value is clamped just under the full height, so the bottom edge rounds to alpha
			// 0 and never goes negative.
			if (y > picker.alphaCheckered.getMeasuredHeight())
				y = picker.alphaCheckered.getMeasuredHeight() - 0.001f;

			// For example, with a height of 200 and y = 100, this gives 255 - 100 * 1.275 = 127.5,
			// which rounds to 128.
			picker.alpha = Math.round(255f - y * (255f / picker.alphaCheckered
					.getMeasuredHeight()));
			picker.updateAlphaCursor();
			color = picker.getColor();
			// Puts the new alpha in the top byte and keeps the picker color's lower 24 RGB bits.
			color = picker.alpha << 24 | (color & 0x00ffffff);
			picker.newColorView.setBackgroundColor(color);
			return true;
		}
		return false;
	}
}
