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
	public Object getItem(int arg) {
		return items.get(arg);
	}

	@Override
	public long getItemId(int arg) {
		return arg;
	}

	@Override
	public View getView(int arg, View arg1, ViewGroup arg2) {
		final ViewHolder holder;
		// Rows are inflated once and reused, with ViewHolder kept in the tag.
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = inflater.inflate(R.layout.list_single, arg2, false);
			holder.label = (TextView) arg1.findViewById(R.id.txt);
			holder.icon = (ImageView) arg1.findViewById(R.id.img);
			holder.label.setTextColor(resources.getColor(R.color.White));
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		ShareItem item = (ShareItem) items.get(arg);
		holder.label.setText(item.getLabel());
		holder.icon.setImageDrawable(item.getIcon());
		return arg1;
	}
}
