package com.weldatro.activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldatro.colorbars.ColorBars;
import com.weldatro.fragments.FragmentMain;
import com.weldatro.newedition.FirstRun;
import com.weldatro.utilities.ads.WeldatroAdsManager;
import com.weldatro.view.R;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import fr.nicolaspomepuy.discreetapprate.AppRate;
import fr.nicolaspomepuy.discreetapprate.AppRateTheme;
import fr.nicolaspomepuy.discreetapprate.RetryPolicy;

/**
 * Main screen. It hosts FragmentMain, drives the music stream from the volume keys, and on Back
 * either asks for a rating or shows an interstitial before leaving.
 */
public class ActivityMain extends FragmentActivity implements WeldatroAdsManager.InterestialCalback
{
	private static String TAG = "TAG - MainActivity";

	public static boolean didWeRecordSomething = false;

	//=======================================
	// Colors and Color BARS
	//=======================================
	static ActionBar mActionBar;
	/**
	 * Set in onCreate. Static helpers such as setActionBar and getAppRate read these fields, so
	 * they are usable only after onCreate has run.
	 */
	static public ActivityMain mActivityMain;
	static ColorBars mColorBars;
	static SystemBarTintManager mTintManager;
	static SystemBarTintManager.SystemBarConfig mConfig;
	public static Context mContext;

	//=======================================
	// Rate me
	//=======================================
	static private boolean bAdDisplayed;
	private static boolean bAskedForRate;
	private static boolean bRateIsSHowing;
	private ShareActionProvider mShareActionProvider;

	//=======================================
	// GOOGLE ANALYTCS TRACKER
	//=======================================
	Tracker mTracker;

	RelativeLayout layout;
	static InterstitialAd interstitial;


	protected boolean bInterestialClosed;

	boolean didWeAnimate = false;


	/**
	 * Needs mActionBar and mContext, so call it only after onCreate.
	 */
	public static void setActionBar()
	{
		mActionBar.setDisplayShowTitleEnabled(true);

		mActionBar.setTitle(R.string.app_name);

		String appName = mContext.getResources().getString(R.string.app_name);
		Log.d(TAG, "appName " + appName);
		Log.d(TAG, "appName.length() " + appName.length());
	}

	// Color Bars
	public static ColorBars getColorBars()
	{
		return mColorBars;
	}

	//=======================================
	// DECISION MAKING - AD'S/RATE/FORCE_BACK
	//=======================================
	private static AppRate mAppRate;

	/**
	 * Initialise AppRate builder with default settings and customisation
	 *
	 */
	private static AppRate getAppRate()
	{
		// Uses mActivityMain, so it is valid only after onCreate has set it. Note that
		// onBackPressed builds a fresh AppRate through this method for every check().
		final int customView = proffesionals.dog.whistle.cat.repelent.R.layout.custom_view;
		final AppRateTheme theme = AppRateTheme.LIGHT;
		final RetryPolicy policy = RetryPolicy.EXPONENTIAL;

		return AppRate.with(mActivityMain).initialLaunchCount(1)
				.text(proffesionals.dog.whistle.cat.repelent.R.string.rate_5_star)
				.retryPolicy(policy)
				.debug(false)
				.view(customView)
				.theme(theme).listener(new AppRate.OnShowListener()
				{ // listen opened dialog
					public void onRateAppShowing(final AppRate appRate, final View dialog)
					{
						bRateIsSHowing = true;
						// your custom dialog
						final View neverView = dialog.findViewById(R.id.never);
						// The id comes from com.weldatro.view.R. If custom_view has no such view,
						// the dialog simply gets no "never" handler.
						if (neverView != null)
						{
							neverView.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(final View v)
								{
									AppRate.with(mActivityMain).neverShowAgain();
									// Hides the prompt that is currently showing once the user
									// opts out.
									appRate.hide();
								}
							});
						}
					}

					public void onRateAppClicked()
					{
					}

					public void onRateAppDismissed()
					{
					}
				});
	}

	/**
	 * Returns the ads state flag
	 */
	private static int isAdsEnabled;

	public static int checkForAds()
	{
		return isAdsEnabled;
	}

	//=======================================
	// MAIN ACTIVITY FRAGMENTS
	//=======================================
	FragmentMain		mFragmentMain;
	DogWhistleAppManager mDogWhistleAppManager;

	@Override
	protected void onStart()
	{
		super.onStart();
		// Stored hits go out by themselves at most every 10000 s, which is about 2.8 h. onStop
		// flushes them with dispatchLocalHits.
		GoogleAnalytics.getInstance(getBaseContext()).setLocalDispatchPeriod(10000);
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(getBaseContext()).dispatchLocalHits();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// GOOGLE ANALYTICS
		mTracker = ((DogWhistleAppManager) getApplication()).getTracker(DogWhistleAppManager.TrackerName.APP_TRACKER);
		mTracker.send(new HitBuilders.EventBuilder()
				.setCategory(getResources().getString(proffesionals.dog.whistle.cat.repelent.R.string.category_main))
				.setAction(getResources().getString(proffesionals.dog.whistle.cat.repelent.R.string.event_App_Entered_Activity_1))
				.build());

		Log.d(TAG, "onCreate");

		if (bInterestialClosed) forceBack();

		mDogWhistleAppManager = new DogWhistleAppManager();

		// These are static but reset on each create, so every new main screen starts the
		// rate-then-ad sequence of onBackPressed from scratch.
		bAdDisplayed = false;
		bAskedForRate = false;
		bRateIsSHowing = false;
		bInterestialClosed = false;

		// Initialize main layout
		setContentView(proffesionals.dog.whistle.cat.repelent.R.layout.activity_main);

		// Set static reference of this activity (for later use in fragments)
		mActivityMain = this;

		// Set static reference of application context
		mContext = getApplicationContext();

		// Initialize the ad manager
		WeldatroAdsManager.initialize(mContext);

		// Initialise rate me
		mAppRate = getAppRate();

		// First Run
		new FirstRun(mContext, this);

		// Set ActionBar
		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(true);

		mActionBar.setLogo(proffesionals.dog.whistle.cat.repelent.R.drawable.ic_action_icon_dog_whitsle);
		mActionBar.setDisplayUseLogoEnabled(true);
		// This is the root screen, so no Up arrow. The FAQ and in-app screens enable theirs.
		mActionBar.setDisplayHomeAsUpEnabled(false);

		// Initialize Top & Bottom Color Bars
		mColorBars = new ColorBars(mActivityMain, findViewById(proffesionals.dog.whistle.cat.repelent.R.id.baza), 0, 0, false, false, getApplicationContext().getResources().getColor(proffesionals.dog.whistle.cat.repelent.R.color.color_primary));

		// Create the main fragment
		mFragmentMain = new FragmentMain();
		FragmentManager fragmentManager = getSupportFragmentManager();
		// R.id.content_frame comes from activity_main, so this must follow setContentView.
		fragmentManager.beginTransaction().replace(proffesionals.dog.whistle.cat.repelent.R.id.content_frame, mFragmentMain).commit();

		/**
		 * Audio manager used to read and adjust the music stream volume
		 */
		audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(bInterestialClosed) mActivityMain.forceBack();
	}

	private AudioManager audio;

	/**
	 * Reads the current music stream volume of the device
	 *
	 * @return double Audio volume as a percentage of the maximum
	 */
	public double getAudioVolume()
	{
		// Worked example: a volume of 7 with a max of 15 gives 7 / 15 * 100 = 46.67.
		int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		Log.d(TAG, "AUDIO VOLUME: " + currentVolume);
		Log.d(TAG, "AUDIO MAX   : " + maxVolume);

		Double calculatedVolume = ((double) currentVolume / maxVolume) * 100;
		Log.d(TAG, "calculatedVolume: " + calculatedVolume);
		return calculatedVolume;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Only the two volume keys report the event as handled. BACK and every other key return
		// false.
		boolean handled = false;

		switch ( keyCode)
		{
			case KeyEvent.KEYCODE_VOLUME_UP:
				// FLAG_SHOW_UI shows the system volume panel. The music stream changes whatever
				// stream the system would adjust by default.
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				handled = true;
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				handled = true;
				break;
			case KeyEvent.KEYCODE_BACK:
				Log.d(TAG, "KEYCODE_BACK");
				onBackPressed();
				break;
			default:
				break;
		}

		// Tell the Sound free fragment which volume is the user using
		mFragmentMain.getFragmentSoundFreeMode().setVolume(getAudioVolume());
		return handled;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(proffesionals.dog.whistle.cat.repelent.R.menu.menu_rate_and_share, menu);
		return true;
	}

	// Call to update the share intent
	private void setShareIntent(Intent shareIntent)
	{
		if (mShareActionProvider != null)
		{
			mShareActionProvider.setShareIntent(shareIntent);
		}
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Log.d(TAG, "item.getItemId() " + item.getItemId());
		switch (item.getItemId())
		{
			case proffesionals.dog.whistle.cat.repelent.R.id.action_share:
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				// When the task is reset from the launcher, the activity that received the share
				// is cleared from this task.
				share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

				// Add data to the intent, the receiving app will decide
				// what to do with it
				share.putExtra(Intent.EXTRA_SUBJECT, "Check this app :)");
				share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=proffesionals.dog.whistle.cat.repelent");

				// The chooser lists every app that accepts text/plain, even if the user has picked
				// a default before.
				startActivity(Intent.createChooser(share, "Share link!"));
				break;
			case proffesionals.dog.whistle.cat.repelent.R.id.action_unlock:
				Intent in = new Intent(this, ActivityInApp.class);
				startActivity(in);
				break;

			default:
				break;
		}

		// super is called for handled items as well.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Passes the activity result on to the sound training fragment.
	 *
	 * @param requestCode {@code final}
	 * @param resultCode  {@code final}
	 * @param data        {@code final}
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to the training fragment, whatever its requestCode.
		mFragmentMain.getFragmentSoundTraining().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Overriding on back press: asks for a rating or shows an
	 * interstitial before leaving
	 */
	@Override
	public void onBackPressed()
	{
		Log.d(TAG, "onBackPressed()");

		// Register for interstitial callbacks
		WeldatroAdsManager.setInterestialCalback(this);

		// What is status of AppRate bool?
		Log.d(TAG, "bAdDisplayed: " + bAdDisplayed);
		Log.d(TAG, "bAskedForRate: " + bAskedForRate);

		// Checked in this order: if both flags are set, leave at once; otherwise show the rate
		// prompt once, if AppRate.check() allows; otherwise try the interstitial, and leave if
		// none was shown. If the interstitial did show, interestialReturned and onResume perform
		// the exit later.
		if (bAdDisplayed && bAskedForRate)
		{
			Log.d(TAG, "bAdDisplayed + bAskedForRate == true > force back");
			mActivityMain.forceBack();
		}
		else if (getAppRate().check() && !bAskedForRate)
		{
			Log.d(TAG, "Show app rate");
			mAppRate.showAppRate();
			bAskedForRate = true;
		}
		else if (!WeldatroAdsManager.interestialShow())
		{
			Log.d(TAG, "else");
			// No interstitial was shown, so nothing will call back, and the activity must leave
			// now.
			mActivityMain.forceBack();
		}
	}

	/**
	 * FORCING BACK REGARDLESS AFTER THE USER CLICKS
	 * ON ADD AND CLOSES IT
	 */
	public void forceBack()
	{
		// Goes straight to the superclass and bypasses the rate and ad sequence in onBackPressed.
		Log.d(TAG, "!!! FORCE BACK !!!");
		super.onBackPressed();
	}

	/**
	 * LET'S NOTIFY THE ACTIVITY THAT WE JUST
	 * CLOSED AD POP UP BY USER/OR BY ITSELF
	 */
	@Override
	public void interestialReturned()
	{
		Log.d(TAG, "interestialReturned");
		// Only records the close. onResume acts on it when this activity returns to the front.
		bInterestialClosed = true;
	}

	// Callback not used
	@Override
	public void InterestialShowed()
	{
	}
	@Override
	public void InterestialLeftApplication()
	{
	}
}
