// Stand-in for the Google Mobile Ads SDK, which is not served here: the plain screen an interstitial
// shows. Back closes it, and its ad then reports onAdClosed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AdActivity extends Activity {
	private InterstitialAd ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ad = InterstitialAd.showing;
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("Ad");
		setContentView(text);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ad != null) ad.closed();
	}
}
