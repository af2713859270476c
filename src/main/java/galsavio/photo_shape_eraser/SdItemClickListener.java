/*
 * Records the absolute path of the clicked SD file in SharedState.path, then finishes the
 * activity. position indexes sdFiles directly.
 */
package galsavio.photo_shape_eraser;

import android.view.View;
import android.widget.AdapterView;

	class SdItemClickListener implements AdapterView.OnItemClickListener {
		final SDactivity activity;

		SdItemClickListener(SDactivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent,View v, int position, long id) {
			
			System.out.println("file is "+SDactivity.sdFiles[position].getAbsolutePath());
			SharedState.path = SDactivity.sdFiles[position].getAbsolutePath();
			activity.finish();
		}
	}
