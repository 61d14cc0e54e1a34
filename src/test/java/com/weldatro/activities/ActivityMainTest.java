/*
 * Drives the main screen under Robolectric and checks several behaviours: the three tabs, the
 * preset rows seeded in the content provider, the share and unlock menu actions, and the
 * back-press flow. For a free user that flow first asks for a rating and then shows an
 * interstitial before finishing. Before every test, ad state is reset. Each test gets its activity
 * from start, which runs the whole lifecycle and then idles for 1000 ms, so work posted after
 * creation has run before any assertion.
 */
package com.weldatro.activities;

import static com.weldatro.TestSupport.closeAd;
import static com.weldatro.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.weldatro.TestSupport;
import com.weldatro.utilities.db.MainContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import proffesionals.dog.whistle.cat.repelent.R;

/**
 * Native graphics mode makes Robolectric draw views to real pixels. The qualifiers fix the screen
 * size and density for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityMainTest {

    /**
     * The back-press tests expect an interstitial at a given point, so ad state is reset first to
     * give every test the same starting conditions.
     */
    @Before
    public void resetAds() throws Exception {
        TestSupport.resetAds();
    }

    /**
     * setup() takes the activity through create, start and resume. The following idle lets delayed
     * work posted during those steps finish before the controller is returned.
     */
    private static ActivityController<ActivityMain> start() {
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        idle(1000);
        return controller;
    }

    @Test
    public void startShowsThreeTabsAndSeedsTheSounds() throws Exception {
        ActivityMain activity = start().get();

        // The tab bar's first child holds one view per tab, so its child count is the number of
        // tabs. The title checks cover the first and third of them.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals(activity.getString(R.string.tabs_1), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.tabs_3), ((TextView) tabs.getChildAt(2)).getText().toString());

        // This query picks the preset rows with iconEdit 0, ordered by iconPosition. After a fresh
        // start there are two, and the first has a frequency of 10000.
        try (Cursor c = activity.getContentResolver().query(MainContentProvider.CONTENT_URI_SOUND_ICONS,
                new String[]{"iconFrequency"}, "iconEdit= ?", new String[]{"0"}, "iconPosition")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals(10000, c.getInt(0));
        }
        DogWhistleAppManager application = (DogWhistleAppManager) activity.getApplication();
        // Two calls with APP_TRACKER must return the very same object, so the tracker is built
        // once and reused.
        assertSame(application.getTracker(DogWhistleAppManager.TrackerName.APP_TRACKER),
                application.getTracker(DogWhistleAppManager.TrackerName.APP_TRACKER));
        assertTrue(TestSupport.saveScreen(activity, "main").length() > 0);
    }

    @Test
    public void shareStartsAChooserForTheLinkAndUnlockOpensThePurchaseScreen() {
        ActivityMain activity = start().get();

        // Share starts a chooser. The chooser's EXTRA_INTENT is a plain-text send whose text
        // contains the app's package name.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("proffesionals.dog.whistle.cat.repelent"));

        shadowOf(activity).clickMenuItem(R.id.action_unlock);
        assertEquals(ActivityInApp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFreeUsersBackAsksForARatingThenShowsTheAdAndLeavesWhenItCloses() {
        ActivityController<ActivityMain> controller = start();
        ActivityMain activity = controller.get();

        // The first back press only shows the rating prompt, found by its never button, and starts
        // no activity.
        activity.onBackPressed();
        assertNotNull(activity.findViewById(R.id.never));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The second back press does not finish the activity at once. The pause, closeAd and
        // resume sequence acts out an ad covering the screen and being closed, and the activity
        // only starts finishing after it resumes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        controller.pause();
        closeAd();
        controller.resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAdsRemovedBackLeavesWithoutAnAd() {
        // DISABLE_ADS is written with commit, which is synchronous, before the activity starts, so
        // the stored value can be read from the first lifecycle step onward.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("cipa", Context.MODE_PRIVATE)
                .edit().putInt("DISABLE_ADS", 1).commit();
        ActivityMain activity = start().get();

        activity.onBackPressed();
        activity.onBackPressed();

        // With ads disabled, two back presses are enough to finish the activity, and no ad
        // activity is started along the way.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void neverStopsTheRatingPrompt() {
        ActivityMain activity = start().get();
        activity.onBackPressed();
        // Tapping never dismisses the prompt.
        activity.findViewById(R.id.never).performClick();
        assertNull(activity.findViewById(R.id.never));

        // A second, freshly built activity shows no prompt on back and goes straight to the ad
        // activity, so the never choice outlives the activity instance.
        ActivityMain again = start().get();
        again.onBackPressed();
        assertNull(again.findViewById(R.id.never));
        assertEquals(AdActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
