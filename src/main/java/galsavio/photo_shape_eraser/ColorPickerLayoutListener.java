package galsavio.photo_shape_eraser;

import android.view.ViewTreeObserver;

/**
 * used to detect when the layout is finished to place the cursors
 * accordingly
 */
class ColorPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ColorPickerDialog picker;

	ColorPickerLayoutListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onGlobalLayout() {
		this.picker.updateHueCursor();
		if (this.picker.supportsAlpha) {
			this.picker.updateAlphaCursor();
		}
		this.picker.updateSatBriCursor();
		if (this.picker.supportsAlpha)
			this.picker.updateViewColor();

		picker.dialogView
				.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}

}
