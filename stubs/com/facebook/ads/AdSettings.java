// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not rebuilt here.
package com.facebook.ads;

public class AdSettings {

	/** There are no ads to mark as tests, so the hash is not kept. */
	public static void addTestDevice(String deviceIdHash) {
	}
}
