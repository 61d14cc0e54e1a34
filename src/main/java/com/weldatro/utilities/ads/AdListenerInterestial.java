/*
 * Forwards interstitial ad lifecycle events to logging, analytics and the shared ads manager. The
 * constructor fetches the app tracker once and sets its screen name. onAdOpened then sends an ads
 * event through that tracker. onAdClosed calls WeldatroAdsManager.notifyInterestialReturned, which
 * runs the pending callback and reloads the next interstitial.
 */
package com.weldatro.utilities.ads;

import android.content.Context;
import android.util.Log;

import com.weldatro.activities.DogWhistleAppManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import proffesionals.dog.whistle.cat.repelent.R;

/**
 * Listener attached to the interstitial; closing the ad hands control back to WeldatroAdsManager.
 */
public class AdListenerInterestial extends AdListener {
	Context mContext;
	Tracker mTracker;
	String TAG = "AdListenerInterestial";
	WeldatroAdsManager weldatroAdsManager;
	
	
	
	public AdListenerInterestial(Context context) {
		super();
		this.mContext = context;
		// The application object must be a DogWhistleAppManager, otherwise this cast throws
		// ClassCastException during construction.
		mTracker = ((DogWhistleAppManager)context.getApplicationContext()).getTracker(
				DogWhistleAppManager.TrackerName.APP_TRACKER);
		mTracker.setScreenName(context.getResources().getString(R.string.anal_screen_ad));
	
	}
	
	@Override
	public void onAdClosed() {
		Log.d(TAG, "interstitial: onAdClosed");
		// Closing is the only event passed on to the manager; without this call the registered
		// callback would never run and no new interstitial would be requested.
		WeldatroAdsManager.notifyInterestialReturned();
		super.onAdClosed();
	}
	@Override
	public void onAdLeftApplication() {
		Log.d(TAG, "interstitial: onAdLeftApplication");
		super.onAdLeftApplication();
	}
	@Override
	public void onAdLoaded() {
		Log.d(TAG, "interstitial: onAdLoaded");
		super.onAdLoaded();
	}
	@Override
	public void onAdOpened() {
		mTracker.send(new HitBuilders.EventBuilder()
				.setCategory(mContext.getResources().getString(R.string.category_ADS))
				.setAction(mContext.getResources().getString(R.string.event_ads_interestial_displayed))
				.setLabel("label")
				.build());
		Log.d(TAG, "interstitial: onAdOpened");
		super.onAdOpened();
	}
}
