// Stand-in for the image-filter library the app was built with; the work is handed to
// com.jhlabs:filters. p is the Oil painting effect.
package com.a.a.a;

import com.jhlabs.image.OilFilter;

/** Oil painting: each pixel takes the commonest colour of its 7 by 7 neighbourhood. */
public class p {

	private final OilFilter filter = new OilFilter();

	/** The share, 0 to 1, of the 256 intensity levels kept; fewer levels give broader strokes. */
	public void a(float share) {
		filter.setLevels(Math.max(2, Math.round(256 * share)));
	}

	/** A w by h image of ARGB pixels. */
	public int[] a(int[] pixels, int w, int h) {
		return ImageOps.filter(filter, pixels, w, h);
	}
}
