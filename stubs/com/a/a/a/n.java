// Stand-in for the image-filter library the app was built with; the work is handed to
// com.jhlabs:filters. n is the Comics effect.
package com.a.a.a;

import com.jhlabs.image.CompoundFilter;
import com.jhlabs.image.ContourFilter;
import com.jhlabs.image.PosterizeFilter;

/** Comics: flat colours (four levels a channel) with dark outlines where the brightness steps. */
public class n {

	/** A w by h image of ARGB pixels. */
	public int[] a(int[] pixels, int w, int h) {
		PosterizeFilter flat = new PosterizeFilter();
		flat.setNumLevels(4);
		return ImageOps.filter(new CompoundFilter(flat, new ContourFilter()), pixels, w, h);
	}
}
