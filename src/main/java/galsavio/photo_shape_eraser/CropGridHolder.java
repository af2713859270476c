/*
 * Pairs one grid row's ImageView with the adapter that built it.
 */
package galsavio.photo_shape_eraser;

import android.widget.ImageView;

public class CropGridHolder {
	final CropGridAdapter adapter;
	ImageView imageView;

	public CropGridHolder(CropGridAdapter adapter) {
		this.adapter = adapter;
	}

}
