// Stand-in for the image-filter library the app was built with; the work is handed to
// com.jhlabs:filters. e is the Soft effect.
package com.a.a.a;

import com.jhlabs.image.GlowFilter;

/** Soft: a soft-focus glow, the picture blurred (radius 6) and a share of that added back on it. */
public class e {

	private final GlowFilter filter = new GlowFilter();

	public e() {
		filter.setRadius(6f);
		filter.setAmount(0.06f);
	}

	/** A w by h image of ARGB pixels. */
	public int[] a(int[] pixels, int w, int h) {
		return ImageOps.filter(filter, pixels, w, h);
	}
}
