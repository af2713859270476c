/*
 * Tints the dialog's close button grey on press and clears the tint on release.
 */
package galsavio.photo_shape_eraser;

import android.view.MotionEvent;
import android.view.View;

class CloseTouchListener implements View.OnTouchListener {

	final CloseDialog dialog;

	CloseTouchListener(CloseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dialog.closeButton.setColorFilter(CloseDialog.dimColor);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			dialog.closeButton.setColorFilter(CloseDialog.clearColor);
		}

		// Returning false leaves the touch unconsumed, so the button's click listener still
		// receives it.
		return false;
	}

}
