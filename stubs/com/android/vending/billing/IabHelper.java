// Stand-in for the Play in-app billing helper; no store can be reached here. Nothing is owned and
// every purchase answers unpaid.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(String sku, boolean granted);
	}

	public IabHelper(Context context) {
	}

	public List<String> queryOwnedItems() {
		return new ArrayList<String>();
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		listener.onIabPurchaseFinished(sku, false);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
