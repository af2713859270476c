/*
 * Pairs one grid cell's ImageView, set later by getView, with the adapter fixed at construction.
 */
package galsavio.photo_shape_eraser;

import android.widget.ImageView;

/**
 * Holds a grid cell's ImageView together with the StickerGridAdapter that built it.
 */
public class StickerGridHolder {
	final StickerGridAdapter adapter;
	ImageView imageView;
	
public StickerGridHolder(StickerGridAdapter adapter)
{
	this.adapter=adapter;
}
	
}
