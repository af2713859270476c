/*
 * Backs a list view with a raw List: the count and items come straight from the list, ids are
 * positions, and getView fills a recycled row with a ShareItem's label and icon. The list is held
 * by reference, so later changes to it show once the adapter is told about them.
 */
package galsavio.photo_shape_eraser;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter over ShareItem objects, one list_single row each. items must hold only ShareItem.
 */
@SuppressWarnings("rawtypes")
public class ShareAdapter extends BaseAdapter {
	protected List items;
	LayoutInflater inflater;
	Resources resources;

	public ShareAdapter(Context context, List lst, Resources _resources) {
		this.items = lst;
		inflater = LayoutInflater.from(context);
		this.resources = _resources;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Using the position as the id means ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are inflated once and reused, with ViewHolder kept in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_single, parent, false);
			holder.label = (TextView) convertView.findViewById(R.id.txt);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			// The text colour is set only when a row is created; reused rows keep it.
			holder.label.setTextColor(resources.getColor(R.color.White));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Any element that is not a ShareItem throws ClassCastException here.
		ShareItem item = (ShareItem) items.get(position);
		holder.label.setText(item.getLabel());
		// Label and icon are set on every call because a reused row still shows its previous item.
		holder.icon.setImageDrawable(item.getIcon());
		return convertView;
	}
}
