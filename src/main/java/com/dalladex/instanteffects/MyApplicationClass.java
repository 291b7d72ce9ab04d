package com.dalladex.instanteffects;

import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the interstitials across the editor's instances, so an ad that one instance requested can
 * be shown by the next.
 */
public class MyApplicationClass extends Application {

	public static com.facebook.ads.InterstitialAd interstitialAd_facebook;
	public static InterstitialAd interstitialAd_admob;
}
