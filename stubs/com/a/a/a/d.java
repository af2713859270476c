// Stand-in for the image-filter library the app was built with; the work is handed to
// com.jhlabs:filters. d is the Sharpen effect.
package com.a.a.a;

import com.jhlabs.image.UnsharpFilter;

/** Sharpen: an unsharp mask; the setters pick its alpha handling, amount and radius. */
public class d {

	private final UnsharpFilter filter = new UnsharpFilter();

	/** Whether the blur behind the mask blurs alpha too; the result keeps each pixel's alpha. */
	public void a(boolean useAlpha) {
		filter.setUseAlpha(useAlpha);
	}

	/** Whether colours are premultiplied by alpha while blurring. */
	public void b(boolean premultiplyAlpha) {
		filter.setPremultiplyAlpha(premultiplyAlpha);
	}

	/** How strongly the detail is boosted (1 doubles it). */
	public void a(float amount) {
		filter.setAmount(amount);
	}

	/** The radius in pixels of the blur the detail is measured against. */
	public void b(float radius) {
		filter.setRadius(radius);
	}

	/** A w by h image of ARGB pixels. */
	public int[] a(int[] pixels, int w, int h) {
		return ImageOps.filter(filter, pixels, w, h);
	}
}
