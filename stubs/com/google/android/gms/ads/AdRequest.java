// Stand-in for the ad service's request type. Ad services are not rebuilt here: this stand-in
// loads no ad; it only carries the test devices named for it.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An ad request, built by AdRequest.Builder. */
public final class AdRequest {

	private final List<String> testDevices;

	AdRequest(List<String> testDevices) {
		this.testDevices = Collections.unmodifiableList(testDevices);
	}

	/** The ids of the devices that ask for test ads. */
	public List<String> getTestDevices() {
		return testDevices;
	}

	/** Builds an AdRequest. */
	public static final class Builder {

		private final List<String> testDevices = new ArrayList<>();

		/** Adds a device that asks for test ads. */
		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		/** The request. */
		public AdRequest build() {
			return new AdRequest(new ArrayList<>(testDevices));
		}
	}
}
