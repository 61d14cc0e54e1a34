/*
 * Tests the free-mode controls on the main screen. Choosing a preset frequency and pressing play
 * keeps writing that tone until play is pressed again. A volume key updates the shown percentage,
 * and a minute of play triggers the Unity ad. start sets up the activity and advances the main
 * looper by one simulated second. icon returns the drawable resource an ImageView's image was
 * created from, which is how the play and pause state is read.
 */
package com.weldatro.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldatro.TestSupport;
import com.weldatro.activities.ActivityMain;
import com.weldatro.audio.PcmRecorder;
import com.weldatro.utilities.ads.AdsManagerUnity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import proffesionals.dog.whistle.cat.repelent.R;

@RunWith(RobolectricTestRunner.class)
public class FragmentSoundFreeModeTest {

    private static ActivityMain start() {
        ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * The resource id tells the play icon from the pause icon without comparing bitmaps.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aPresetThenPlayPlaysItsToneUntilPlayIsPressedAgain() throws Exception {
        // The recorder is registered before the activity exists, so it captures every buffer from
        // the first write.
        PcmRecorder recorder = new PcmRecorder();
        ActivityMain activity = start();
        ImageView play = activity.findViewById(R.id.ivPlay);

        activity.findViewById(R.id.tv10khz).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Choosing the 10 kHz preset shows its frequency in tvTimely before anything plays.
        assertEquals("10000", ((TextView) activity.findViewById(R.id.tvTimely)).getText().toString());

        play.performClick();
        // The test waits for at least 20000 samples of continuous tone before measuring. At 44100
        // samples a second that is about 0.45 s.
        short[] samples = recorder.waitFor(20000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10000, PcmRecorder.frequency(samples, 0, 20000), 50);
        assertEquals(R.drawable.ic_action_holo_light_playback_pause, icon(play));

        activity.findViewById(R.id.tv20khz).performClick();
        int retunedAt = recorder.samples().length;
        samples = recorder.waitFor(retunedAt + 20000);
        // The chunk being written when the preset was pressed may still hold the old tone.
        assertEquals(20000, PcmRecorder.frequency(samples, retunedAt + 2048, samples.length), 100);

        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_action_holo_light_playback_play, icon(play));
        // After the second press, the sample count must stay the same for 50 ms, which shows that
        // writing has stopped rather than just the icon changing.
        int length = recorder.samples().length;
        Thread.sleep(50);
        assertEquals(length, recorder.samples().length);
    }

    @Test
    public void aVolumeKeyShowsTheNewVolume() {
        ActivityMain activity = start();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The music volume is set to a known 7 first, so the key press should take it to exactly
        // 8.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));

        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The expected label rounds 8 / max × 100 to a whole number. For example, if the maximum
        // were 15, 800 / 15 = 53.3 would be shown as 53%.
        String percent = String.format("%.0f", 8 * 100.0 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        assertEquals(activity.getString(R.string.volume) + " " + percent + "%",
                ((TextView) activity.findViewById(R.id.tvVolume)).getText().toString());
    }

    @Test
    public void aMinuteOfFreeModeToneShowsTheUnityAd() throws Exception {
        TestSupport.resetAds();
        ActivityMain activity = start();
        FragmentSoundFreeMode freeMode = ((FragmentMain) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame)).getFragmentSoundFreeMode();
        // Setting the free mode's duration counter to a full minute means any played time reaches
        // the threshold.
        freeMode.duration = TimeUnit.SECONDS.toNanos(60);
        ImageView play = activity.findViewById(R.id.ivPlay);

        // Play is tapped once to start and once to stop. Once the looper has been drained, the
        // counter must be back at 0 and the Unity ad must be marked as shown.
        play.performClick();
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, freeMode.duration);
        assertTrue(AdsManagerUnity.getInstance(activity).isShowedAd());
    }
}
