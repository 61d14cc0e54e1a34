package com.weldatro.utilities.inapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.vending.billing.IabHelper;
import com.weldatro.activities.ActivityInApp;

/**
 * Purchases through the billing helper. Item 1 removes ads, 2 unlocks the second dog icon set and 3
 * the cat icon set; each is sold at the amount the user picks. Only a granted purchase, now or one
 * already owned, sets the item's flag to 1 in the preferences "cipa".
 */
public class WeldatroInApp implements IabHelper.OnIabPurchaseFinishedListener {
	private static final String TAG = "WeldatroInApp";
	static final int RC_REQUEST = 10001;
	/**
	 * By item: the product name, which carries the amount after an underscore, and the flag it sets.
	 */
	static final String[] SKU = {null, "disable_ads", "icon_set_dog_2", "icon_set_cat_1"};
	static final String[] FLAG = {null, "DISABLE_ADS", "ICON_SET_DOG_2", "ICON_SET_CAT_1"};
	/**
	 * The amounts the pay-what-you-want bar offers, by step.
	 */
	static final int[] AMOUNTS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 25, 50, 75, 100};

	public IabHelper mHelper;
	Activity mActivity;

	public WeldatroInApp(Activity activity) {
		mActivity = activity;
		mHelper = new IabHelper(activity);
		for (String sku : mHelper.queryOwnedItems()) grant(sku);
	}

	/**
	 * @param whatWeBuy the item, 1 to 3
	 * @param step      the step of the pay-what-you-want bar, 0 to 13
	 */
	public void buy(int whatWeBuy, int step) {
		String sku = SKU[whatWeBuy] + "_" + AMOUNTS[step];
		Log.d(TAG, "buy " + sku);
		mHelper.launchPurchaseFlow(mActivity, sku, RC_REQUEST, this);
	}

	@Override
	public void onIabPurchaseFinished(String sku, boolean granted) {
		Log.d(TAG, "purchase " + sku + " granted: " + granted);
		if (granted) grant(sku);
	}

	private void grant(String sku) {
		for (int item = 1; item < SKU.length; item++) {
			if (sku.startsWith(SKU[item] + "_")) {
				SharedPreferences prefs = mActivity.getSharedPreferences("cipa", Activity.MODE_PRIVATE);
				prefs.edit().putInt(FLAG[item], 1).commit();
				if (item == 1) ActivityInApp.hideAds();
			}
		}
	}
}
