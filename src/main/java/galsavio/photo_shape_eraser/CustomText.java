/*
 * Text view that applies the shared static typeface, when one is set, and a white text colour at
 * construction; all three constructors call applyStyle.
 */
package galsavio.photo_shape_eraser;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomText extends TextView {
	
	/**
	 * Shared by every instance and read only during construction, so it must be assigned before
	 * views are created. While it is null, the default font is kept.
	 */
	protected static Typeface typeface;

	public CustomText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyle();
	}

	public CustomText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle();
	}

	public CustomText(Context context) {
		super(context);
		applyStyle();
	}
	
	private void applyStyle(){
		if(typeface != null)
			this.setTypeface(typeface);
		this.setTextColor(getResources().getColor(R.color.White));
	}

}
