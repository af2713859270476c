/*
 * Opens ExtraActivity for the tapped gallery position, passed as the "id" extra, after setting the
 * static ExtraActivity.fromCropped to 0; CroppedItemClickListener sets it to 1.
 */
package galsavio.photo_shape_eraser;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final CreationDisplay display;
	
	GalleryItemClickListener(CreationDisplay display) {
		this.display = display;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent newIntent = new Intent(display.getApplicationContext(),
				ExtraActivity.class);

		newIntent.putExtra("id", position);
		ExtraActivity.fromCropped = 0;
		display.startActivity(newIntent);

	}

}
