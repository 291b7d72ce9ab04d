// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not rebuilt here:
// an interstitial that never fills.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	private InterstitialAdListener mListener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	/** Reports no fill later on the main thread, to the listener set by then. */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onError(InterstitialAd.this, AdError.NO_FILL);
				}
			}
		});
	}

	/**
	 * Always false here, while the SDK's turns true after onAdLoaded.
	 */
	public boolean isAdLoaded() {
		return false;
	}

	/** Nothing is ever loaded, so there is nothing to show. */
	public boolean show() {
		return false;
	}
}
