// Stand-in for the Google Mobile Ads SDK, which is not served here. loadAd makes the ad ready at once;
// show() opens AdActivity, the plain stand-in ad screen, and reports onAdOpened, and onAdClosed when
// that screen closes. An ad shows once and must be loaded again.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public class InterstitialAd {
	static InterstitialAd showing;

	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		showing = this;
		context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		if (listener != null) listener.onAdOpened();
	}

	void closed() {
		if (showing == this) showing = null;
		if (listener != null) listener.onAdClosed();
	}
}
