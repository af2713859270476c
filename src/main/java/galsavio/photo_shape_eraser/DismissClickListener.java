/*
 * Handles a click by dismissing the colour picker's dialog through its dialog field.
 */
package galsavio.photo_shape_eraser;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	
	final ColorPickerDialog picker;

	DismissClickListener(ColorPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.dialog.dismiss();
	}

}
