// Stand-in for the ad service's banner view. Ad services are not rebuilt here: this view loads no
// ad and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner ad's place in a layout; it stays empty. */
public class AdView extends View {

	/**
	 * Extends View, not ViewGroup like the ad service's AdView, so it holds no child views.
	 */
	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Would load an ad for the request; the stand-in loads none. */
	public void loadAd(AdRequest request) {
	}
}
