// Stand-in for the image-filter library the app was built with; the work is handed to
// com.jhlabs:filters. l is the Noise effect.
package com.a.a.a;

import com.jhlabs.image.IteratedFilter;
import com.jhlabs.image.NoiseFilter;

/** Noise: coloured noise on every pixel, laid on as many times as a(int) says (once by default). */
public class l {

	private int passes = 1;

	public void a(int passes) {
		this.passes = passes;
	}

	/** A w by h image of ARGB pixels. */
	public int[] a(int[] pixels, int w, int h) {
		return ImageOps.filter(new IteratedFilter(new NoiseFilter(), passes), pixels, w, h);
	}
}
