// Stand-in for the image-filter library the app was built with; the work is handed to
// com.jhlabs:filters. g is the Grain effect.
package com.a.a.a;

import com.jhlabs.image.NoiseFilter;

/** Grain: film grain, grey specks of noise laid on a share of the pixels. */
public class g {

	private final NoiseFilter filter = new NoiseFilter();

	public g() {
		filter.setMonochrome(true);
		filter.setAmount(40);
	}

	/** The share of pixels, 0 to 1, that get a speck. */
	public void c(float density) {
		filter.setDensity(density);
	}

	/** A w by h image of ARGB pixels. */
	public int[] a(int[] pixels, int w, int h) {
		return ImageOps.filter(filter, pixels, w, h);
	}
}
