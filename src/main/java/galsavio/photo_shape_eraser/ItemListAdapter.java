/*
 * Supplies list rows showing a title, description and image for each ListItem in the given list.
 * getView inflates a row only when there is no view to reuse. It stores the row's child views in
 * an ItemViewHolder tag, and every call rewrites all three views and both text colors from the
 * item at that position.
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

@SuppressWarnings("rawtypes")
public class ItemListAdapter extends BaseAdapter {
	protected List items;
	LayoutInflater inflater;
	Context context;
	Resources resources;

	public ItemListAdapter(Context context, List lst, Resources _resources) {
		this.items = lst;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.resources = _resources;
	}

	public ListItem getItemAt(int index) {
		return (ListItem) items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The item ID is the image resource ID, so two items that share an image also share an ID.
		return ((ListItem) items.get(position)).getImageId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.layout_list_item, parent, false);
			
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.description = (TextView) convertView.findViewById(R.id.description);
			holder.image = (ImageView) convertView.findViewById(R.id.img_car);

			convertView.setTag(holder);

		} else {
			// A reused row already carries its holder, so the findViewById lookups happen only
			// once per inflated row.
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.title.setText(((ListItem) items.get(position)).getTitle());
		holder.title.setTextColor(resources.getColor(R.color.GhostWhite));
		holder.description.setText(((ListItem) items.get(position)).getDescription());
		holder.description.setTextColor(resources.getColor(R.color.GhostWhite));
		holder.image.setImageResource(((ListItem) items.get(position)).getImageId());

		return convertView;
	}
}
