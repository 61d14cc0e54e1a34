package com.weldatro.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Plays sine tones as 16-bit mono PCM through an AudioTrack, on a thread of its own. The callback
 * hears of the start and the end of each playback on the main thread.
 */
public class SoundEngineV3 {
    public interface soundEngineCalback {
        void playbackStarted();

        void playBackStopped();
    }

    static final int SAMPLE_RATE = 44100;
    /**
     * Samples written to the track at a time, so stop and playNext take effect within one chunk.
     */
    static final int CHUNK = 1024;

    Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private soundEngineCalback mCalback;
    private volatile boolean isPlaing = false;
    /**
     * The tone of a continuous playback; playNext changes it while it plays.
     */
    private volatile int mFrequency;
    private Thread mThread;

    public SoundEngineV3(Context context) {
        mContext = context;
    }

    public void setCalback(soundEngineCalback calback) {
        mCalback = calback;
    }

    public boolean getIsPlaing() {
        return isPlaing;
    }

    /**
     * One tone; the duration is in tenths of a second, so 5 plays half a second.
     */
    public void play(int hz, int duration) {
        ArrayList<Integer> frequencies = new ArrayList<Integer>();
        frequencies.add(hz);
        ArrayList<Double> durations = new ArrayList<Double>();
        durations.add(duration / 10.0);
        play(frequencies, durations);
    }

    /**
     * The tones in turn, each for its duration in seconds. A playback still running is stopped first.
     */
    public void play(ArrayList<Integer> hz, ArrayList<Double> seconds) {
        stop();
        start(hz, seconds);
    }

    /**
     * Plays the tone until stop; called while this engine plays, it stops instead.
     */
    public void playContinous(int hz) {
        if (isPlaing) {
            stop();
            return;
        }
        mFrequency = hz;
        start(null, null);
    }

    /**
     * Retunes the continuous tone that is playing.
     */
    public void playNext(int hz) {
        mFrequency = hz;
    }

    public void stop() {
        isPlaing = false;
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }

    /**
     * Without durations the tone at mFrequency plays until stop.
     */
    private void start(final ArrayList<Integer> hz, final ArrayList<Double> seconds) {
        isPlaing = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, CHUNK * 2), AudioTrack.MODE_STREAM);
                track.play();
                notifyCalback(true);
                double phase = 0;
                if (seconds == null) {
                    while (isPlaing) phase = write(track, mFrequency, CHUNK, phase);
                } else {
                    for (int i = 0; i < hz.size() && isPlaing; i++) {
                        int samples = (int) Math.round(seconds.get(i) * SAMPLE_RATE);
                        for (int done = 0; done < samples && isPlaing; done += CHUNK)
                            phase = write(track, hz.get(i), Math.min(CHUNK, samples - done), phase);
                    }
                }
                track.stop();
                track.release();
                isPlaing = false;
                notifyCalback(false);
            }
        });
        mThread.start();
    }

    /**
     * Writes the samples of one chunk and returns the phase to go on from, so tones join without clicks.
     */
    private static double write(AudioTrack track, int hz, int samples, double phase) {
        byte[] pcm = new byte[samples * 2];
        double step = 2 * Math.PI * hz / SAMPLE_RATE;
        for (int i = 0; i < samples; i++) {
            short sample = (short) (Math.sin(phase) * Short.MAX_VALUE);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
            phase += step;
        }
        track.write(pcm, 0, pcm.length);
        return phase % (2 * Math.PI);
    }

    private void notifyCalback(final boolean started) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCalback == null) return;
                if (started) mCalback.playbackStarted();
                else mCalback.playBackStopped();
            }
        });
    }
}
