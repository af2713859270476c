/*
 * Shows the freehand crop screen on the photo held in CollageClass.cachedBitmap. The SomeView
 * built here ends this activity itself, so onCreate is its only step.
 */
package galsavio.photo_shape_eraser;

import android.app.Activity;
import android.os.Bundle;

/**
 * The freehand crop screen: shows CollageClass.cachedBitmap in a SomeView, which finishes this
 * screen once an outline is cut. With no photo to show it closes at once.
 */
public class SomeViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (CollageClass.cachedBitmap == null) {
			finish();
			return;
		}
		setContentView(new SomeView(this, CollageClass.cachedBitmap));
	}
}
