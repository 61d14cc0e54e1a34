/*
 * Checks that playing presets from the training list adds to the adapter's static duration
 * counter, and that one minute of play shows an interstitial once and resets the counter. play
 * taps the play button of the first row and then polls until the counter changes, because the
 * counter does not change at the moment of the click.
 */
package com.weldatro.adapter;

import static com.weldatro.TestSupport.idle;
import static com.weldatro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.google.android.gms.ads.AdActivity;
import com.weldatro.TestSupport;
import com.weldatro.activities.ActivityMain;
import com.weldatro.fragments.FragmentSoundTraining;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import proffesionals.dog.whistle.cat.repelent.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeadswinesRecyleViewAdapterSoundPresetsTest {

    private static void play() throws InterruptedException {
        ImageView play = FragmentSoundTraining.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPlayPause);
        // The value before the click is captured so that waitUntil can detect any change, either
        // an increase or a reset to zero.
        long before = DeadswinesRecyleViewAdapterSoundPresets.duration;
        play.performClick();
        waitUntil(() -> DeadswinesRecyleViewAdapterSoundPresets.duration != before);
    }

    @Test
    public void aMinuteOfPlayedPresetsShowsTheInterstitialOnceAndStartsTheCountAgain() throws Exception {
        TestSupport.resetAds();
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        idle(500);
        // Starting one nanosecond short of 60 s means any played time pushes the total to a full
        // minute.
        DeadswinesRecyleViewAdapterSoundPresets.duration = TimeUnit.SECONDS.toNanos(60) - 1;

        play();
        // Crossing the minute resets the counter to 0 and starts AdActivity.
        assertEquals(0, DeadswinesRecyleViewAdapterSoundPresets.duration);
        assertEquals(AdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The second play starts counting from 0 again. It stays far below a minute, so the
        // counter grows and no further activity is started.
        play();
        assertTrue(DeadswinesRecyleViewAdapterSoundPresets.duration > 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
