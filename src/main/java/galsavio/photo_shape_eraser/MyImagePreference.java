/*
 * Preference row that is never persisted. In onBindView it copies the public imageResource and
 * summaryText fields into the row's image and text views.
 */
package galsavio.photo_shape_eraser;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyImagePreference extends Preference
{
	 /**
	  * Both fields are set by callers and take effect only on the next bind of the row.
	  */
	 public int imageResource;
	 public String summaryText;
	

	public MyImagePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyImagePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImagePreference(Context context) {
		super(context);
	}

	@Override
	public boolean isPersistent() {
		// Returning false keeps this row from reading or writing SharedPreferences.
		return false;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
	
		// The row layout must contain both ids, or the setters below hit null views.
		ImageView imageView = (ImageView) view.findViewById(R.id.recommend_image);
		TextView textView = (TextView) view.findViewById(R.id.recommend_text);
		
		imageView.setImageResource(imageResource);
		textView.setText(summaryText);
	}
	
}
