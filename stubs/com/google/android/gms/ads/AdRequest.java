// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {

	static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {

		/** There are no ads to mark as tests, so the id is not kept. */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
