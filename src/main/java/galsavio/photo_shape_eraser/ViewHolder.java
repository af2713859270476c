/*
 * Holds the label and icon views of one row, reused by NamedImageAdapter.
 */
package galsavio.photo_shape_eraser;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder 
{
	public TextView label;
    public ImageView icon;
}
