// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not rebuilt here:
// an empty banner that never fills.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

	private AdListener mListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	/** Reports no fill later on the main thread, to the listener set by then. */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onError(AdView.this, AdError.NO_FILL);
				}
			}
		});
	}

	/**
	 * Only drops the listener, unlike the SDK's, so a pending no-fill is never delivered.
	 */
	public void destroy() {
		mListener = null;
	}
}
