/*
 * Immutable pair of a drawable and its text, read by ShareAdapter when it fills a row.
 */
package galsavio.photo_shape_eraser;

import android.graphics.drawable.Drawable;

/**
 * One row of the editor's options list: an icon and its label.
 */
public class ShareItem {
	private final Drawable icon;
	private final String label;

	public ShareItem(Drawable icon, String label) {
		this.icon = icon;
		this.label = label;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}
}
