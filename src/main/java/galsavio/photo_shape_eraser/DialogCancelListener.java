/*
 * Cancels the dialog whose button was tapped, so the dialog's cancel listener, if one is set, runs
 * as well as its dismiss listener.
 */
package galsavio.photo_shape_eraser;

import android.content.DialogInterface;

/**
 * Click listener that simply cancels the dialog.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

    final CollageClass owner;

    DialogCancelListener(CollageClass owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
