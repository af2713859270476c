/*
 * Handles a tap in CropActivity's shape picker by handing the tapped row's position to the
 * activity, which then applies that shape.
 */
package galsavio.photo_shape_eraser;

import android.view.View;
import android.widget.AdapterView;

class ChangeShapeItemClickListener implements AdapterView.OnItemClickListener {

	final CropActivity activity;

	ChangeShapeItemClickListener(CropActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the shape picker and sets restoring and savedIndex before applyCurrentShape is
	 * called.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.shapeDialog.dismiss();
		activity.restoring = true;
		// position is the row's index in the picker list, stored unchanged.
		activity.savedIndex = position;
		activity.applyCurrentShape();
	}

}
