/*
 * Shows the purchase offers, with ads around them. onCreate logs analytics and reads DISABLE_ADS
 * from the private preferences. Only when that value is 0 does it add two banners and load an
 * interstitial into static fields. It then wires the three buy buttons and fills the Labrador and
 * cat icon grids. A buy tap stores a code from 1 to 3 and opens the pay-what-you-want dialog,
 * whose onNextClicked callback passes the code and cost to WeldatroInApp.buy. Billing results come
 * back through onActivityResult to its helper, and leaving runs through onBackPressed, the
 * interstitial's close flag and onResume.
 */
package com.weldatro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldatro.colorbars.ColorBars;
import com.weldatro.newedition.AdapterIconsGridView;
import com.weldatro.newedition.DialogFragmentPayWhatYouWant;
import com.weldatro.newedition.ExpandableHeightGridView;
import com.weldatro.utilities.inapp.WeldatroInApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.plus.PlusOneButton;

import proffesionals.dog.whistle.cat.repelent.R;

/**
 * Purchase screen. It shows two banners and an interstitial unless DISABLE_ADS is set, and each
 * buy button opens the pay-what-you-want dialog before the purchase goes to WeldatroInApp.
 */
public class ActivityInApp extends FragmentActivity implements View.OnClickListener,
		DialogFragmentPayWhatYouWant.PayWhatYouWantDialogListener
{
	private static String TAG = "TAG - ActivityInApp";

	Context mContext;
	ActivityInApp mActivityInApp;

	private static final int PLUS_ONE_REQUEST_CODE = 0;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Static, so hideAds can reach the banners without an instance; they stay null until an
	 * onCreate runs with DISABLE_ADS at 0, and each such onCreate overwrites them.
	 */
	private static AdView adView, adView2;
	/**
	 * Static, so it outlives this activity instance; onBackPressed therefore checks DISABLE_ADS
	 * again before showing it.
	 */
	static InterstitialAd interstitial;

	private ColorBars mColorBars;
	private WeldatroInApp mWeldatroInApp;
	private int currentColor = 0xFF5161BC;
	/**
	 * Written by showPayWhatYouWant: 1 from tvBuyAds, 2 from tvBuyLabradorr, 3 from tvBuyCat.
	 */
	public static int mWhatWeBuy = 0;

	/**
	 * Set only by the interstitial's onAdClosed callback; once true, the next onResume leaves the
	 * screen through forceBack.
	 */
	private boolean bInterestialClosed = false;

	DialogFragment dialogFragment;

	private PlusOneButton mPlusOneButton;

	TextView btnGooglePlay_ADS;
	TextView btnGooglePlay_SmallDog;
	TextView btnGooglePlay_Cat;

	// GridViews
	ExpandableHeightGridView gridViewDog_1, gridViewDog_2, gridViewCats,gridViewCat_1;
	AdapterIconsGridView adapDog_1, adapDog_2, adapCats;

	Tracker mTracker;

	ImageView ivRate;

	final static String numbers[] = new String[]
			{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	final static int[] icons_1 =
			{ R.drawable.ic_action_holo_light_dog_ask, R.drawable.ic_action_holo_light_dog_attack, R.drawable.ic_action_holo_light_dog_fetch,
					R.drawable.ic_action_holo_light_dog_give_leg, R.drawable.ic_action_holo_light_dog_give_voice,
					R.drawable.ic_action_holo_light_dog_silent, R.drawable.ic_action_holo_light_dog_sit, R.drawable.ic_action_holo_light_dog_stay,
					R.drawable.ic_action_holo_light_dog_tumble };

	/**
	 * Nine drawables shown in the GridViewLabrador grid through adapDog_2.
	 */
	final static int[] icons_2 =
			{ R.drawable.ic_action_holo_light_dog_ask_2, R.drawable.ic_action_holo_light_dog_attack_2, R.drawable.ic_action_holo_light_dog_fetch_2,
					R.drawable.ic_action_holo_light_dog_give_leg_2, R.drawable.ic_action_holo_light_dog_give_voice_2,
					R.drawable.ic_action_holo_light_dog_silent_2, R.drawable.ic_action_holo_light_dog_sit_2, R.drawable.ic_action_holo_light_dog_stay_2,
					R.drawable.ic_action_holo_light_dog_tumble_2 };

	/**
	 * Nine drawables shown in the GridViewCat grid through adapCats.
	 */
	final static int[] icons_3 =
			{ R.drawable.ic_action_holo_light_cat_ask_1, R.drawable.ic_action_holo_light_cat_attack_1, R.drawable.ic_action_holo_light_cat_fetch_1,
					R.drawable.ic_action_holo_light_cat_give_leg_1, R.drawable.ic_action_holo_light_cat_give_voice_1,
					R.drawable.ic_action_holo_light_cat_silent_1, R.drawable.ic_action_holo_light_cat_sit_1, R.drawable.ic_action_holo_light_cat_stay_1,
					R.drawable.ic_action_holo_light_cat_tumble_1 };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mActivityInApp = this;
		bInterestialClosed = false;

		mTracker = ((DogWhistleAppManager) getApplication()).getTracker(DogWhistleAppManager.TrackerName.APP_TRACKER);

		mTracker.setScreenName(getResources().getString(R.string.anal_screen_in_app));

		mTracker.send(new HitBuilders.EventBuilder().setCategory(getResources().getString(R.string.category_main))
				.setAction(getResources().getString(R.string.event_App_Entered_Activity_3)).build());

		// Sends the queued analytics hits now instead of waiting for the next dispatch period.
		GoogleAnalytics.getInstance(getBaseContext()).dispatchLocalHits();

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setLogo(R.drawable.ic_action_icon_dog_whitsle);
		getActionBar().setDisplayUseLogoEnabled(true);
		setContentView(R.layout.activity_in_app);
		mContext = getApplicationContext();

		// Check if we should show ads
		if (loadData(this) == 0)
		{
			// Any nonzero DISABLE_ADS skips this whole block, leaving adView, adView2 and
			// interstitial as they were (null in a fresh process), which hideAds and onBackPressed
			// both allow for.
			adView = new AdView(mContext);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AD_UNIT_ID);

			adView2 = new AdView(mContext);
			adView2.setAdSize(AdSize.BANNER);
			adView2.setAdUnitId(AD_UNIT_ID);

			LinearLayout linearLayoutInApp = (LinearLayout) findViewById(R.id.dd);

			linearLayoutInApp.addView(adView, 0);
			// Index 5 is counted after adView took index 0, so dd must already hold at least four
			// children, or addView throws IndexOutOfBoundsException.
			linearLayoutInApp.addView(adView2, 5);

			// Traditional banner ads
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
			// The second banner gets its own request; the first request is shared by the
			// interstitial and adView.
			AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

			/** Interstitial ads */
			interstitial = new InterstitialAd(mContext);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
			interstitial.loadAd(adRequest);
			// The listener is attached after loadAd, which is enough because the ad is only shown
			// later from onBackPressed.
			interstitial.setAdListener(new AdListener()
			{
				@Override
				public void onAdClosed()
				{
					// The activity resumes once the ad closes, so this flag makes onResume finish
					// it.
					bInterestialClosed = true;
					super.onAdClosed();
				}
			});

			// Start loading the ad for the first banner view.
			adView.loadAd(adRequest);

			// Start loading the ad for the second banner view.
			adView2.loadAd(adRequest2);
		}

		// ColorBars needs the dd view, so it comes after setContentView.
		mColorBars = new ColorBars(this, findViewById(R.id.dd), 0, 0, false, false, getApplicationContext().getResources().getColor(R.color.color_primary));

		// Its mHelper is what onActivityResult hands billing results to.
		mWeldatroInApp = new WeldatroInApp(this);

		mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		// The button is initialised here and again in every onResume.
		mPlusOneButton.initialize("https://play.google.com/store/apps/details?id=proffesionals.dog.whistle.cat.repelent", PLUS_ONE_REQUEST_CODE);

		btnGooglePlay_ADS = (TextView) findViewById(R.id.tvBuyAds);
		// All three buttons share this activity as listener; onClick tells them apart by view id.
		btnGooglePlay_ADS.setOnClickListener(this);

		btnGooglePlay_SmallDog = (TextView) findViewById(R.id.tvBuyLabradorr);
		btnGooglePlay_SmallDog.setOnClickListener(this);

		btnGooglePlay_Cat = (TextView) findViewById(R.id.tvBuyCat);
		btnGooglePlay_Cat.setOnClickListener(this);

		gridViewDog_2 = (ExpandableHeightGridView) findViewById(R.id.GridViewLabrador);
		adapDog_2 = new AdapterIconsGridView(getApplicationContext(), icons_2);
		gridViewDog_2.setAdapter(adapDog_2);
		gridViewDog_2.setExpanded(true);

		gridViewCats = (ExpandableHeightGridView) findViewById(R.id.GridViewCat);
		adapCats = new AdapterIconsGridView(getApplicationContext(), icons_3);
		gridViewCats.setAdapter(adapCats);
		gridViewCats.setExpanded(true);


	}

	/**
	 * FORCING BACK REGARDLESS AFTER THE USER CLICKS
	 * ON ADD AND CLOSES IT
	 */
	public void forceBack()
	{
		Log.d(TAG, "!!! FORCE BACK !!!");
		// Calling super skips this class's onBackPressed, so no interstitial is shown and the
		// screen always closes.
		super.onBackPressed();
	}

	/** Provide name of our shared preference file */
	private static final String APP_SHARED_PREFS = "cipa";

	/**
	 * Used when we need to know if ads should been shown
	 *
	 * @param callingActivity activity used to open the preferences
	 * @return stored DISABLE_ADS value, 0 when ads are enabled
	 */
	private static int loadData(Activity callingActivity)
	{
		Log.d(TAG, "LOADING DATA:");

		SharedPreferences prefs;
		prefs = callingActivity.getSharedPreferences(APP_SHARED_PREFS, Activity.MODE_PRIVATE);

		// Returns 0 when the key was never written, so a fresh install shows ads.
		return prefs.getInt("DISABLE_ADS", 0);
	}

	public void showPayWhatYouWant(int whatWeBuy)
	{
		// Stored before the dialog opens, so the code is in place while the dialog is up.
		mWhatWeBuy = whatWeBuy;
		// A new dialog is built on each tap; dialogFragment keeps only the latest one.
		dialogFragment = DialogFragmentPayWhatYouWant.newInstance();
		dialogFragment.show(getSupportFragmentManager(), "missiles");
	}

	/**
	 * Used for hiding banners
	 */
	public static void hideAds()
	{
		// Both banners must exist; if no onCreate in this process created them, the call does
		// nothing.
		if (adView != null && adView2 != null)
		{
			adView.setVisibility(View.GONE);
			adView2.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Trace: Back shows the interstitial, the user closes it, onAdClosed sets the flag, the
		// activity resumes, and forceBack exits.
		if (bInterestialClosed)
		{
			forceBack();
		}
		mPlusOneButton.initialize("https://play.google.com/store/apps/details?id=proffesionals.dog.whistle.cat.repelent", PLUS_ONE_REQUEST_CODE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// super.onBackPressed bypasses this class's override, so Up never shows the
				// interstitial the way Back can.
				super.onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v)
	{
		// Clicks from any other view fall to default and are ignored.
		switch (v.getId())
		{
			case R.id.tvBuyAds:
				Log.d(TAG, "onClick : ImageViewAds ");
				showPayWhatYouWant(1);
				break;
			case R.id.tvBuyLabradorr:
				Log.d(TAG, "onClick : imageViewSmallDog ");
				showPayWhatYouWant(2);
				break;
			case R.id.tvBuyCat:
				Log.d(TAG, "onClick : ImageViewCat ");
				showPayWhatYouWant(3);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// When mHelper is null the result is dropped and is not passed to super either.
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Pass on the activity result to the helper for handling
		if (mWeldatroInApp.mHelper == null)
			return;

		// The helper gets first claim on every result; only results it does not handle reach
		// super.
		if (!mWeldatroInApp.mHelper.handleActivityResult(requestCode, resultCode, data))
		{
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onNextClicked(DialogFragment dialog, int cost,
							  int whatWeBuy) {
		// The dialog argument is ignored; the item code and the chosen cost come from the dialog's
		// callback values.
		mWeldatroInApp.buy(whatWeBuy,cost);
	}

	@Override
	public void onBackPressed()
	{
		// While a loaded interstitial exists and DISABLE_ADS is 0, Back only shows it. The activity
		// stays open, and the close callback plus onResume perform the exit.
		if(interstitial != null && interstitial.isLoaded() && loadData(this) == 0) {
			// show returns at once and the activity stays open; no further Back handling happens
			// here.
			interstitial.show();
		} else {
			super.onBackPressed();
		}
	}
}
