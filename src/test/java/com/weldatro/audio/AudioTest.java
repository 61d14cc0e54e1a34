/*
 * Tests SoundEngineV3 by capturing, through PcmRecorder, every PCM buffer written to an AudioTrack
 * and estimating each tone's frequency from its zero crossings. Each test instance gets its own
 * engine and recorder, and the @After method stops the engine. listen records the start and stop
 * callbacks, tagging each with whether it ran on the main looper. awaitEnd polls getIsPlaing for
 * at most 1000 × 5 ms and then drains the main looper, so any callbacks posted there have run
 * before the assertions.
 */
package com.weldatro.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weldatro.activities.VisualizerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import proffesionals.dog.whistle.cat.repelent.R;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * The recorder's constructor registers it as a ShadowAudioTrack listener, so it collects the
     * data from every AudioTrack written to while the test runs.
     */
    private final PcmRecorder recorder = new PcmRecorder();
    private final List<String> events = new ArrayList<>();
    private final SoundEngineV3 engine = new SoundEngineV3(RuntimeEnvironment.getApplication());

    @After
    public void stopEngine() {
        engine.stop();
    }

    private void listen() {
        engine.setCalback(new SoundEngineV3.soundEngineCalback() {
            @Override
            public void playbackStarted() {
                events.add(Looper.myLooper() == Looper.getMainLooper() ? "started on main" : "started");
            }

            @Override
            public void playBackStopped() {
                events.add(Looper.myLooper() == Looper.getMainLooper() ? "stopped on main" : "stopped");
            }
        });
    }

    private void awaitEnd() throws InterruptedException {
        for (int i = 0; i < 1000 && engine.getIsPlaing(); i++) Thread.sleep(5);
        // Callbacks posted to the main looper do not run while the test sleeps, so the looper is
        // drained here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aToneHasItsFrequencyAndLengthAndTheCallbacksArriveOnTheMainThread() throws Exception {
        listen();
        // A duration argument of 5 produces SAMPLE_RATE / 2 samples, which is half a second of
        // sound.
        engine.play(1000, 5);
        assertTrue(engine.getIsPlaing());
        awaitEnd();

        short[] samples = recorder.samples();
        assertEquals(SoundEngineV3.SAMPLE_RATE / 2, samples.length);
        // The frequency is crossings × SAMPLE_RATE / 2 / sample count. For example, 1000 Hz over
        // 22050 samples gives about 1000 crossings.
        assertEquals(1000, PcmRecorder.frequency(samples, 0, samples.length), 5);
        assertEquals(Arrays.asList("started on main", "stopped on main"), events);
    }

    @Test
    public void aListPlaysEachToneInTurn() throws Exception {
        // The durations are in seconds. At 44100 samples a second, which the literals below
        // assume, 0.2 s is 8820 samples and 0.1 s is 4410, written back to back.
        engine.play(new ArrayList<>(Arrays.asList(500, 2000)), new ArrayList<>(Arrays.asList(0.2, 0.1)));
        awaitEnd();

        short[] samples = recorder.samples();
        assertEquals(8820 + 4410, samples.length);
        assertEquals(500, PcmRecorder.frequency(samples, 0, 8820), 10);
        assertEquals(2000, PcmRecorder.frequency(samples, 8820, samples.length), 10);
    }

    @Test
    public void continuousPlayRetunesAndASecondCallStopsIt() throws Exception {
        listen();
        engine.playContinous(3000);
        // The test waits for ten chunks of the first tone before retuning. This gives the first
        // frequency check a full window of 3000 Hz.
        recorder.waitFor(10 * SoundEngineV3.CHUNK);
        engine.playNext(6000);
        int retunedAt = recorder.samples().length;
        short[] samples = recorder.waitFor(retunedAt + 10 * SoundEngineV3.CHUNK);
        assertEquals(3000, PcmRecorder.frequency(samples, 0, 10 * SoundEngineV3.CHUNK), 30);
        // The first chunk after retunedAt is skipped, because the chunk being written when
        // playNext was called may still hold 3000 Hz.
        assertEquals(6000, PcmRecorder.frequency(samples, retunedAt + SoundEngineV3.CHUNK, samples.length), 60);

        // Calling playContinous while a tone is playing stops it, and getIsPlaing is already false
        // when the call returns. The event list then shows exactly one start and one stop.
        engine.playContinous(3000);
        assertFalse(engine.getIsPlaing());
        awaitEnd();
        assertEquals(Arrays.asList("started on main", "stopped on main"), events);
    }

    @Test
    public void theVisualizerScreenPlaysTheChosenFrequencyAndDrawsItTwice() throws Exception {
        VisualizerActivity activity = Robolectric.setupActivity(VisualizerActivity.class);
        activity.findViewById(R.id.button2).performClick();

        // The chosen tone lasts SAMPLE_RATE / 5 samples, which is 0.2 s, at 10 kHz.
        short[] samples = recorder.waitFor(SoundEngineV3.SAMPLE_RATE / 5);
        assertEquals(SoundEngineV3.SAMPLE_RATE / 5, samples.length);
        assertEquals(10000, PcmRecorder.frequency(samples, 0, samples.length), 50);
        for (int id : new int[]{R.id.visualizer, R.id.visualizer2}) {
            AudioVisualiserView view = activity.findViewById(id);
            // mWave stays empty until the view has been handed data, so the loop alternates
            // sleeping and draining the main looper, for at most about 5 s.
            for (int i = 0; i < 1000 && view.mWave.length == 0; i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
            float[] wave = view.mWave;
            int crossings = 0;
            // Each sign change between neighbouring points is one crossing. Twenty cycles of 10
            // kHz give 40 crossings, with one crossing of tolerance.
            for (int i = 1; i < wave.length; i++) if ((wave[i - 1] < 0) != (wave[i] < 0)) crossings++;
            assertEquals("20 cycles of 10 kHz in 2 ms", 40, crossings, 1);
        }
    }
}
