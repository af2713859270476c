/*
 * Static slots for one bitmap and one path, readable and writable from any class.
 */
package galsavio.photo_shape_eraser;

import android.graphics.Bitmap;

public class SharedState {
	public static Bitmap bitmap;
	public static String path;
}
