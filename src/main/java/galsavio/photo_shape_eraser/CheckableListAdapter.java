/*
 * Shows a list of labelled choices, each row with an image and a check mark, where only one row
 * appears checked. getView inflates a fresh row on every call and never reuses convertView, so no
 * state carries over between rows. Each row takes its image from imageIds at the same position as
 * its label, so imageIds needs at least as many entries as objects.
 */
package galsavio.photo_shape_eraser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

@SuppressWarnings("rawtypes")
public class CheckableListAdapter extends ArrayAdapter {

	/**
	 * Position of the single row shown as checked; it is fixed when the adapter is built.
	 */
	private int checkedIndex = 0;
	private int[] imageIds = null;

	@SuppressWarnings("unchecked")
	public CheckableListAdapter(Context context, int txtViewResourceId,
			CharSequence[] objects, int[] imageIds, int checkedIndex) {
		super(context, txtViewResourceId, objects);
		this.checkedIndex = checkedIndex;
		this.imageIds = imageIds;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = ((Activity) getContext()).getLayoutInflater().inflate(
				R.layout.listitem, parent, false);
		row.setBackgroundResource(android.R.color.white);
		((ImageView) row.findViewById(R.id.image))
				.setImageResource(imageIds[position]);
		CheckedTextView check = (CheckedTextView) row.findViewById(R.id.check);
		check.setTextColor(Color.BLACK);
		check.setText((CharSequence) getItem(position));
		// A freshly inflated row starts unchecked, so only the row at checkedIndex needs setting
		// and no other row needs clearing.
		if (position == checkedIndex) {
			check.setChecked(true);
		}
		return row;
	}
}
