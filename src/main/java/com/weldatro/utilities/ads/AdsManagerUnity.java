/*
 * Wraps the Unity Ads SDK as a lazily created singleton, gated by the same "cipa" preference that
 * WeldatroAdsManager reads. The constructor reads the DISABLE_ADS value and initializes the SDK,
 * with this object as listener, only when it equals STATE_ADS_ENABLED. adShow checks the same
 * value before asking the SDK to show. The listener callbacks only log, except onVideoCompleted,
 * which sets the flag returned by isShowedAd.
 */
package com.weldatro.utilities.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class AdsManagerUnity implements IUnityAdsListener {
	
	private final String TAG = getClass().getSimpleName();
	
	public static String UNITY_AD_ID = "YOUR_UNITY_GAME_ID";
	public static boolean isDebugEnabled = true;
	
	private SharedPreferences mSharedPreferences;
	private int isAdsEnabled;
	private Activity activity;

	private static AdsManagerUnity ourInstance;
	
	private boolean showedAd;
	
	/**
	 * Only the first call uses its activity; later calls return the existing instance and ignore
	 * their argument, so changeActivity is how the SDK is pointed at a new activity.
	 */
	public static AdsManagerUnity getInstance(Activity activity) {
		if (ourInstance == null){
			ourInstance = new AdsManagerUnity(activity);
			
		}
		
		return ourInstance;
	}

	private AdsManagerUnity(Activity activity) {
		log("AdsManagerUnity - CONSTRUCTOR - START");
		
		this.activity = activity;
		mSharedPreferences = activity.getSharedPreferences("cipa", 0);
		// A missing key yields 0, which equals STATE_ADS_ENABLED, so ads are on unless another
		// value was stored.
		int ads = mSharedPreferences.getInt("DISABLE_ADS", 0);
		Log.d(TAG, "    - Loaded: " + ads);
		isAdsEnabled = ads;
		
		if (isAdsEnabled == WeldatroAdsManager.STATE_ADS_ENABLED){
			Log.d(TAG, "    - Initialization ADS ARE ENABLED~!");
			
			UnityAds.init(activity, UNITY_AD_ID, this);
			
			if (isDebugEnabled){
				UnityAds.setDebugMode(false);
				UnityAds.setTestMode(false);
				showDebugData();
			}
		}else Log.d(TAG, "    - Initialization ADS ARE DISABLED~!");
		log("AdsManagerUnity - CONSTRUCTOR - END");
		
	}
	
	public void changeActivity(Activity activity) {
		UnityAds.changeActivity(activity);
		log("changeActivity()");
	}
	
	private void log(String log) {
		if (isDebugEnabled)Log.d(TAG, log);
	}
	
	private void showDebugData() {
		log("is supported: " + UnityAds.isSupported());
		log("can show ads: " + UnityAds.canShowAds());
		log("can show    : " + UnityAds.canShow());
		log("get zone    : " + UnityAds.getZone());
		
	}
	
	public boolean adShow(){
		boolean ad = false;
		// Returns false without touching the SDK when ads are disabled, since init was not called
		// in that case.
		if (isAdsEnabled != WeldatroAdsManager.STATE_ADS_ENABLED)return ad;
		
		if (isDebugEnabled)showDebugData();
		
		if (UnityAds.canShow()) {
			UnityAds.show();
			ad = true;
		}
		log("adShow() " + ad);
		return ad;
	}
	
	public boolean isShowedAd() {
		return this.showedAd;
	}
	
	@Override
	public void onHide() {
		log("onHide");
	}

	@Override
	public void onShow() {
		log("onShow");
	}

	@Override
	public void onVideoStarted() {
		log("onVideoStarted");
	}

	@Override
	public void onVideoCompleted(String s, boolean b) {
		log("onVideoCompleted s: " + s + "    b: " + b);
		
		// showedAd becomes true only when the second argument is false and false otherwise, so it
		// reflects the latest completed video.
		if (b == false)showedAd = true;
		else showedAd = false;
		
	}

	@Override
	public void onFetchCompleted() {
		log("onFetchCompleted");
	}

	@Override
	public void onFetchFailed() {
		log("onFetchFailed");
	}
}
