package galsavio.photo_shape_eraser;

import android.content.DialogInterface;

import java.io.File;

/**
 * Deletes the file at deletePosition and rebuilds the static cropFiles from fileList.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final DeleteLongClickListener parent;
	
	ConfirmDeleteListener(DeleteLongClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {

		// The length check covers an empty array, and deletePosition must still be below
		// cropFiles.length.
		if (CroppedActivity.cropFiles.length > 0 && CroppedActivity.cropFiles[parent.activity.deletePosition].exists()) {
			try {

				System.out.println("after " + CroppedActivity.cropFiles.length);
				// The entry is removed from fileList first, and cropFiles is then copied from it
				// so both keep the same order and length. Any exception is swallowed, so only the
				// steps already done take effect.
				parent.activity.fileList.remove(parent.activity.deletePosition);

				CroppedActivity.cropFiles[parent.activity.deletePosition].delete();

				CroppedActivity.cropFiles = new File[parent.activity.fileList.size()];

				for (int i=0; i<parent.activity.fileList.size(); i++){
					CroppedActivity.cropFiles[i] = (File) parent.activity.fileList.get(i);
				}

				if (CroppedActivity.cropFiles.length >= 0)
				{
					parent.activity.adapter.notifyDataSetChanged();
				}

				System.out.println("after " + CroppedActivity.cropFiles.length + " " + parent.gridView.getChildCount());

			} catch (Exception e) {
				// do nothing
			}
		}
		// Runs whether or not a file was deleted.
		dialog.cancel();
	}

}
