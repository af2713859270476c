/*
 * Opens ExtraActivity for the tapped position, passed as the "id" extra, after setting the static
 * ExtraActivity.fromCropped to 1; GalleryItemClickListener sets it to 0.
 */
package galsavio.photo_shape_eraser;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CroppedItemClickListener implements AdapterView.OnItemClickListener {

	final CroppedActivity activity;
	
	CroppedItemClickListener(CroppedActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent newIntent = new Intent(activity.getApplicationContext(),
				ExtraActivity.class);

		newIntent.putExtra("id", position);
		ExtraActivity.fromCropped = 1;
		activity.startActivity(newIntent);

	}

}
