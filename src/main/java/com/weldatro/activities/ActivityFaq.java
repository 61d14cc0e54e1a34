/*
 * Shows a help screen. On creation it logs an analytics event, sets up the action bar with Up and
 * a logo, inflates activity_faq, puts a new FragmentFaq into its container, and draws ColorBars
 * over that container in the primary color. Up in the action bar acts like Back.
 */
package com.weldatro.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.weldatro.colorbars.ColorBars;
import com.weldatro.fragments.FragmentFaq;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import proffesionals.dog.whistle.cat.repelent.R;

public class ActivityFaq extends FragmentActivity
{

	Tracker mTracker;

	ColorBars mColorBars;

	FragmentFaq mFragmentFaq;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mTracker = ((DogWhistleAppManager) getApplication()).getTracker(DogWhistleAppManager.TrackerName.APP_TRACKER);
		mTracker.send(new HitBuilders.EventBuilder()
				.setCategory(getResources().getString(R.string.category_main))
				.setAction(getResources().getString(R.string.event_App_Entered_Activity_4))
				.build());

		// getActionBar returns null when the theme has no action bar, so these three calls need a
		// theme that provides one.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setLogo(R.drawable.ic_action_icon_dog_whitsle);
		getActionBar().setDisplayUseLogoEnabled(true);

		setContentView(R.layout.activity_faq);

		mFragmentFaq = new FragmentFaq();
		// This runs on every onCreate, so after a recreation a fresh FragmentFaq replaces whatever
		// fragment was restored into the container.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragmentFaq).commit();

		// findViewById only finds the container after setContentView, so this must stay below it.
		mColorBars = new ColorBars(this, findViewById(R.id.container), 0, 0, false, false, getApplicationContext()
				.getResources().getColor(R.color.color_primary));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				super.onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
