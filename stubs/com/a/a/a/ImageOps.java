// Stand-in for the image-filter library the app was built with; the work is handed to
// com.jhlabs:filters. This helper joins the library's int[] ARGB calls to jhlabs' BufferedImage ops.
package com.a.a.a;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

final class ImageOps {

	private ImageOps() {
	}

	/**
	 * Runs op over a w by h image given as ARGB pixels, row by row, and returns the new pixels,
	 * each with the alpha its input pixel had, so a cut-out keeps its outline.
	 */
	static int[] filter(BufferedImageOp op, int[] pixels, int w, int h) {
		BufferedImage src = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		src.setRGB(0, 0, w, h, pixels, 0, w);
		BufferedImage dst = op.filter(src, new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB));
		int[] out = dst.getRGB(0, 0, w, h, null, 0, w);
		for (int i = 0; i < out.length; i++) {
			out[i] = (pixels[i] & 0xff000000) | (out[i] & 0x00ffffff);
		}
		return out;
	}
}
