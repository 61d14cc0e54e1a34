package com.weldatro.audio;

/**
 * The first engine, which the free mode still keeps beside SoundEngineV3: it holds the frequency
 * the free mode's bar gives it and plays nothing, so stop() has nothing to end.
 */
public class SoundEngineV1 {
    private int mFrequency;

    public void setProgress(int progress) {
        mFrequency = progress;
    }

    public void stop() {
    }
}
