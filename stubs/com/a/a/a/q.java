// Stand-in for the image-filter library the app was built with; the work is handed to
// com.jhlabs:filters. q is the Sun Burn effect.
package com.a.a.a;

import com.jhlabs.image.SolarizeFilter;

/** Sun Burn: solarizes the picture, turning its bright half back down as if overexposed. */
public class q {

	private final SolarizeFilter filter = new SolarizeFilter();

	/** A w by h image of ARGB pixels. */
	public int[] a(int[] pixels, int w, int h) {
		return ImageOps.filter(filter, pixels, w, h);
	}
}
