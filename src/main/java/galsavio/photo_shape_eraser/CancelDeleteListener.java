/*
 * Handles the negative button of the delete confirmation by cancelling the dialog, so no file is
 * touched.
 */
package galsavio.photo_shape_eraser;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

	final DeleteLongClickListener parent;
	
	CancelDeleteListener(DeleteLongClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
