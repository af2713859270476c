// Stand-in for the ad service's request builder. Ad services are not rebuilt here: the request it
// builds loads no ad.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Builds an AdRequest. */
public class f {

	private final List<String> testDevices = new ArrayList<>();

	/** Adds a device that asks for test ads. */
	public f b(String deviceId) {
		testDevices.add(deviceId);
		return this;
	}

	/** The request. */
	public AdRequest a() {
		return new AdRequest(new ArrayList<>(testDevices));
	}
}
