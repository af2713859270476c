/*
 * Pairs one collage grid row's ImageView with the adapter that built it.
 */
package galsavio.photo_shape_eraser;

import android.widget.ImageView;

public class ImageGridHolder {
	final ImageGridAdapter adapter;
	ImageView imageView;
	
public ImageGridHolder(ImageGridAdapter adapter)
{
	this.adapter=adapter;
}
	
}
