// Stand-in for the Unity Ads SDK, which is not served here. init makes an ad ready at once; show()
// plays it through the listener's callbacks (shown, started, completed unskipped, hidden) and leaves
// the next one ready.
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {
	private static IUnityAdsListener listener;
	private static Activity activity;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		UnityAds.activity = activity;
		UnityAds.listener = listener;
		listener.onFetchCompleted();
	}

	public static void setDebugMode(boolean debugMode) {
	}

	public static void setTestMode(boolean testMode) {
	}

	public static void changeActivity(Activity activity) {
		UnityAds.activity = activity;
	}

	public static boolean isSupported() {
		return true;
	}

	public static boolean canShowAds() {
		return canShow();
	}

	public static boolean canShow() {
		return listener != null && activity != null;
	}

	public static String getZone() {
		return "defaultZone";
	}

	public static boolean show() {
		if (!canShow()) return false;
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted(getZone(), false);
		listener.onHide();
		return true;
	}
}
