// Stand-in for the image-filter library the app was built with; the work is handed to
// com.jhlabs:filters. k is the Neon effect.
package com.a.a.a;

import com.jhlabs.image.CompoundFilter;
import com.jhlabs.image.ContrastFilter;
import com.jhlabs.image.EdgeFilter;

/** Neon: the picture's edges glowing in their own colours on black. */
public class k {

	private final ContrastFilter brightness = new ContrastFilter();

	/** How bright the edges glow, in percent (100 as found, 200 twice as bright). */
	public void a(int percent) {
		brightness.setBrightness(percent / 100f);
	}

	/** A w by h image of ARGB pixels. */
	public int[] a(int[] pixels, int w, int h) {
		return ImageOps.filter(new CompoundFilter(new EdgeFilter(), brightness), pixels, w, h);
	}
}
