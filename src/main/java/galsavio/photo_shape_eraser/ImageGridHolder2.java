package galsavio.photo_shape_eraser;

import android.widget.ImageView;

/**
 * Holds a grid cell's ImageView together with the ImageGridAdapter2 that built it.
 */
public class ImageGridHolder2 {
	final ImageGridAdapter2 adapter;
	ImageView imageView;
	
public ImageGridHolder2(ImageGridAdapter2 adapter2)
{
	this.adapter=adapter2;
}
	
}
