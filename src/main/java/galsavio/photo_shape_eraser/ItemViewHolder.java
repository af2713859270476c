/*
 * Holds one list row's title, description and image views for ItemListAdapter.
 */
package galsavio.photo_shape_eraser;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	final ItemListAdapter owner;
	ItemViewHolder(ItemListAdapter adapter)
	{
		owner = adapter;
	}
	
	TextView title;
	TextView description;
	ImageView image;
}
