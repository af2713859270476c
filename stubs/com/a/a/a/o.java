// Stand-in for the image-filter library the app was built with; the work is handed to
// com.jhlabs:filters. o is the Blur effect.
package com.a.a.a;

import com.jhlabs.image.GaussianFilter;

/** Blur: a Gaussian blur of radius 4 pixels. */
public class o {

	private final GaussianFilter filter = new GaussianFilter(4f);

	/** A w by h image of ARGB pixels. */
	public int[] a(int[] pixels, int w, int h) {
		return ImageOps.filter(filter, pixels, w, h);
	}
}
