package com.weldatro.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;

import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Collects the 16-bit PCM that any AudioTrack is given, and measures a tone by its zero crossings.
 */
public class PcmRecorder implements ShadowAudioTrack.OnAudioDataWrittenListener {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public PcmRecorder() {
        ShadowAudioTrack.addAudioDataListener(this);
    }

    @Override
    public synchronized void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
        bytes.write(data, 0, data.length);
    }

    public synchronized short[] samples() {
        byte[] b = bytes.toByteArray();
        short[] s = new short[b.length / 2];
        for (int i = 0; i < s.length; i++) s[i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
        return s;
    }

    public short[] waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && samples().length < count; i++) Thread.sleep(5);
        return samples();
    }

    /**
     * The frequency in Hz of samples[from..to), two zero crossings a cycle.
     */
    public static double frequency(short[] samples, int from, int to) {
        int crossings = 0;
        for (int i = from + 1; i < to; i++) if ((samples[i - 1] < 0) != (samples[i] < 0)) crossings++;
        return crossings * (double) SoundEngineV3.SAMPLE_RATE / 2 / (to - from);
    }
}
