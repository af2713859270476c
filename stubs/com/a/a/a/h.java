// Stand-in for the image-filter library the app was built with; the work is handed to
// com.jhlabs:filters. h is the Hue effect.
package com.a.a.a;

import com.jhlabs.image.HSBAdjustFilter;

/** Hue: turns every colour a third of the way round the colour wheel (red to green, green to blue). */
public class h {

	private final HSBAdjustFilter filter = new HSBAdjustFilter(1f / 3f, 0f, 0f);

	/** One pixel, ARGB in and out; alpha is kept. */
	public int a(int x, int y, int argb) {
		return filter.filterRGB(x, y, argb);
	}

	/** A w by h image of ARGB pixels. */
	public int[] a(int[] pixels, int w, int h) {
		return ImageOps.filter(filter, pixels, w, h);
	}
}
