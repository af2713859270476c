// Stand-in for the ad service's full-screen ad. Ad services are not rebuilt here: this stand-in
// loads no ad, so there is never one to show.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads. */
public class InterstitialAd {

	/**
	 * The context is ignored, while the ad service's InterstitialAd keeps it to load and show ads.
	 */
	public InterstitialAd(Context context) {
	}

	/** Whether an ad is loaded: never, as the stand-in loads none. */
	public boolean isLoaded() {
		return false;
	}

	/** Would show the loaded ad; there is none, so nothing happens. */
	public void show() {
	}
}
