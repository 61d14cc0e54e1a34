/*
 * Holds app-wide AdMob state in static fields: a banner AdView, one interstitial, their requests
 * and a single pending callback. initialize reads the DISABLE_ADS preference. When ads are
 * enabled, it builds the requests, then the interstitial, then the banner; otherwise it sends an
 * ads-disabled analytics event. Screens place the banner via setBannerLayout, call
 * interestialShow, and register a callback that AdListenerInterestial triggers on close through
 * notifyInterestialReturned, which also reloads the interstitial. Because the state is static,
 * every instance and caller shares the same ads.
 */
package com.weldatro.utilities.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldatro.activities.DogWhistleAppManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.LinkedList;

import proffesionals.dog.whistle.cat.repelent.R;

public class WeldatroAdsManager extends AdListener{
	
	/**
	 * 0 means enabled; SharedPreferences returns 0 for a missing DISABLE_ADS key, so a fresh
	 * install shows ads.
	 */
	public static final int STATE_ADS_ENABLED = 0;
	public final int STATE_ADS_DISABLED = 1;
	
	private static String TAG = "ManagerAds";
	static boolean flagIsAdRequestInitialized = false;
	
	
	static Context mContext;
	
	
	private static final String AD_UNIT_BANNER = "YOUR_BANNER_AD_UNIT_ID";
	private static String AD_UNIT_INTERESTIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	private static AdView mAdView;
	private static InterstitialAd mAdInterstitial;
	
	private static AdListenerInterestial mAdListenerInterestial;
	
	private static AdRequest mAdRequestBanner;
	private static AdRequest mAdRequestInterestial;

	LinkedList<InterestialCalback> mInterestialCalbackList;
	static InterestialCalback mInterestialCalbackSingle;
	private InterestialCalback mInterestialCalback;
	
	static SharedPreferences mSharedPreferences;
	static int isAdsEnabled;
	
	static Tracker mTracker;
	
	boolean flagDidWeCheckAds = false;

	
	
	
	
	/**
	 * The constructor only delegates to the static initialize, so the ad objects it sets up live
	 * in static fields shared by all instances.
	 */
	public WeldatroAdsManager(Activity activity){
		initialize(activity);
	}
	
	public static int getIsAdsEnabled() {
		return isAdsEnabled;
	}
	
	public static void initialize(Context context){
		Log.d(TAG, "initialize()");
		
		
		
		// Compares by identity: a second call with the same Context object does nothing. A
		// different Context reruns setup; the existing requests and interstitial are kept, but
		// initAdView creates a new banner AdView.
		if (mContext == context){
			Log.d(TAG, "    - Alredy initialized with this context");
			return;
		}
		
		setContext(context);
		
		initSharedPreferences();
		WeldatroAdsManager.loadData();
		
		// The listener must exist before initInterestial attaches it to the interstitial.
		mAdListenerInterestial = new AdListenerInterestial(mContext);
		
		if (isAdsEnabled == WeldatroAdsManager.STATE_ADS_ENABLED){
			Log.d(TAG, "    - Initialization ADS ARE ENABLED~!");
			// Order matters: initInterestial and initAdView both load ads with the requests that
			// initAddRequest builds.
			WeldatroAdsManager.initAddRequest();
			WeldatroAdsManager.initInterestial();
			WeldatroAdsManager.initAdView();
			
		}else {
			mTracker = ((DogWhistleAppManager)mContext.getApplicationContext()).getTracker(
					DogWhistleAppManager.TrackerName.APP_TRACKER);
			
			mTracker.setScreenName(mContext.getResources().getString(R.string.anal_screen_ad_disabled));
			
			mTracker.send(new HitBuilders.EventBuilder()
					.setCategory(mContext.getResources().getString(R.string.category_ADS))
					.setAction(mContext.getResources().getString(R.string.event_ads_disabled))
					.build());
			
			
			Log.d(TAG, "    - Initialization ADS ARE DISABLED~!");
		}
		Log.d(TAG, "    - Initialization Complete");
	}
	
	private static void initAddRequest(){
		Log.d(TAG, "initAddRequest()");
		
		if (!(mAdRequestInterestial == null)){
			Log.d(TAG, "    - alredy initialized");
		}else {
			Log.d(TAG, "    - initializing");
			mAdRequestInterestial = new AdRequest.Builder().build();
			mAdRequestBanner = new AdRequest.Builder().build();
			
		}
		
		flagIsAdRequestInitialized = true;
	}
	
	public static void setContext(Context c){
		mContext = c;
	}
	
	private static void initSharedPreferences() {
		mSharedPreferences = mContext.getSharedPreferences("cipa", 0);
	}
	
	private static int loadData() {
		Log.d(TAG, "loadData()");
		int ads = mSharedPreferences.getInt("DISABLE_ADS", 0);
		Log.d(TAG, "    - Loaded: " + ads);
		isAdsEnabled = ads;
		return ads;
	}
	
	public static boolean setBannerLayout(LinearLayout lv) {
		if (isAdsEnabled != WeldatroAdsManager.STATE_ADS_ENABLED)return false;
		
		// An Android view can have only one parent, so the shared banner is detached from its
		// previous layout before being added, letting each screen reuse the same loaded AdView.
		if (getBanner().getParent() != null){
			((ViewGroup) getBanner().getParent()).removeView(getBanner());
			lv.addView(getBanner());
		}else lv.addView(getBanner());
		
		return true; 
	}
	
	public static AdView getBanner(){
		return mAdView;
	}
	
	private static void initAdView(){
		mAdView = new AdView(mContext);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(AD_UNIT_BANNER);
		mAdView.loadAd(mAdRequestBanner);
	}
	
	private static void initInterestial(){
		Log.d(TAG, "initInterestial()");
		
		
		if (mAdInterstitial != null){
			Log.d(TAG, "    - alredy initialized");
			
			return;
		}
		Log.d(TAG, "    - initializing");
		
		mAdInterstitial = new InterstitialAd(mContext);
		mAdInterstitial.setAdUnitId(AD_UNIT_INTERESTIAL);
		
		mAdInterstitial.setAdListener(mAdListenerInterestial);
		interestialLoad();
	}
	
	private static void interestialLoad(){
		mAdInterstitial.loadAd(mAdRequestInterestial);
	}
	
	public static boolean interestialShow(){
		Log.d(TAG, "interestialShow()");
		// Returns false when ads are disabled, the interstitial was never created, or its ad has
		// not finished loading; callers can use this to continue at once instead of waiting for a
		// callback.
		if (isAdsEnabled != WeldatroAdsManager.STATE_ADS_ENABLED || mAdInterstitial == null || !mAdInterstitial.isLoaded()) return false;
		mAdInterstitial.show();
		return true;
	}
	
	public static void setInterestialCalback(InterestialCalback calback){
		// Only one callback is held; a new registration replaces any earlier one that has not yet
		// fired.
		mInterestialCalbackSingle = calback;
	}
	
	public static void notifyInterestialReturned(){
		if (mInterestialCalbackSingle != null)mInterestialCalbackSingle.interestialReturned();
		
		// Clearing after the call makes each registered callback fire at most once, and loading
		// right away prepares the next interstitial for the following interestialShow.
		mInterestialCalbackSingle = null;
		interestialLoad();
		
	}
	
	
	public AdRequest getAdRequestBanner() {
		return mAdRequestBanner;
	}
	public AdRequest getmAdRequestInterestial() {
		return mAdRequestInterestial;
	}
	
	
	
	/*
	 * INTERFACES
	 */
	public interface InterestialCalback{
		public void InterestialShowed();
		public void InterestialLeftApplication();
		public void interestialReturned();
	}
}
