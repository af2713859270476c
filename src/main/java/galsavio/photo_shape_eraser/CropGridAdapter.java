/*
 * Feeds a grid with one image per drawable resource id in images, for the crop screen. getItem and
 * getItemId both return the position itself. getView inflates a new gridview_row on every call and
 * sets its image from images[position].
 */
package galsavio.photo_shape_eraser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class CropGridAdapter extends BaseAdapter {
	final CropActivity activity;
	Context context;
	Integer[] images;

	private LayoutInflater inflater = null;

	public CropGridAdapter(CropActivity activity, Context context,
			Integer[] images) {
		this.activity = activity;

		this.context = context;
		this.images = images;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The grid asks for positions below this count, which keeps images[position] in range.
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CropGridHolder holder = new CropGridHolder(this);
		View rowView;
		// convertView is ignored, so every call inflates a fresh row.
		rowView = inflater.inflate(R.layout.gridview_row, null);
		holder.imageView = (ImageView) rowView
				.findViewById(R.id.holder_imageView1);

		holder.imageView.setImageResource(images[position]);

		return rowView;
	}

}
