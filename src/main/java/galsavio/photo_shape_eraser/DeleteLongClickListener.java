/*
 * A long press on a grid item records its position on the activity and opens a yes/no delete
 * confirmation. The yes button gets ConfirmDeleteListener and the no button gets
 * CancelDeleteListener, each given this listener as parent.
 */
package galsavio.photo_shape_eraser;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

class DeleteLongClickListener implements AdapterView.OnItemLongClickListener {

	final CroppedActivity activity;
	final GridView gridView;

	DeleteLongClickListener(CroppedActivity activity, GridView gridView) {
		this.activity = activity;
		this.gridView = gridView;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is kept on the activity because ConfirmDeleteListener reads deletePosition
		// later.
		activity.deletePosition = position;
		new AlertDialog.Builder(activity)
				.setTitle("Delete File")
				.setMessage("Are you sure you want to delete this Image?")
				.setPositiveButton(android.R.string.yes,
						new ConfirmDeleteListener(this))
				.setNegativeButton(android.R.string.no, new CancelDeleteListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert).show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

}
