package galsavio.photo_shape_eraser;

import android.view.View;

/**
 * Any click closes the dialog held in ColorPickerDialog's dialog field.
 */
class DismissClickListener implements View.OnClickListener {
	
	final ColorPickerDialog dialog;

	DismissClickListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.dismiss();
	}

}
