// Stand-in for the image-filter library the app was built with; the work is handed to
// com.jhlabs:filters. b_2 is the six-weight colour tint behind the Blood and Pink effects.
package com.a.a.a;

import com.jhlabs.image.RGBAdjustFilter;

/**
 * Six colour weights, one per colour round the wheel: d red, e magenta, f blue, a cyan, c green,
 * b yellow. Each runs 0 to 255 and raises the channels that make its colour by weight/255 of
 * their value (255 doubles them), so d(127) tints red (Blood) and e(127) red and blue (Pink).
 */
public class b_2 {

	private final RGBAdjustFilter gains = new RGBAdjustFilter();

	private int red, magenta, blue, cyan, green, yellow;

	public void d(int weight) {
		red = weight;
		mix();
	}

	public void e(int weight) {
		magenta = weight;
		mix();
	}

	public void f(int weight) {
		blue = weight;
		mix();
	}

	public void a(int weight) {
		cyan = weight;
		mix();
	}

	public void c(int weight) {
		green = weight;
		mix();
	}

	public void b(int weight) {
		yellow = weight;
		mix();
	}

	/** One pixel, ARGB in and out; alpha is kept. */
	public int a(int x, int y, int argb) {
		return gains.filterRGB(x, y, argb);
	}

	/** Each channel's gain is the sum of the weights of the colours it makes. */
	private void mix() {
		gains.setRFactor((red + magenta + yellow) / 255f);
		gains.setGFactor((green + cyan + yellow) / 255f);
		gains.setBFactor((blue + magenta + cyan) / 255f);
	}
}
