/*
 * Click handler for CloseDialog's close button; it ends the exit screen through the dialog's owner
 * field.
 */
package galsavio.photo_shape_eraser;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final CloseDialog dialog;

	CloseClickListener(CloseDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Closes the app: the dialog goes, then the exit screen that owns it finishes.
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.owner.finish();
	}

}
