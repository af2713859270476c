// Stand-in for the image-filter library the app was built with (its filters hand the
// work to com.jhlabs:filters). b.a reads a Bitmap's pixels for them.
package com.a.a.a.b;

import android.graphics.Bitmap;

public class a {

	/** The bitmap's pixels as ARGB ints, row by row. */
	public static int[] a(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}
}
