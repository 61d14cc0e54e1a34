package com.weldatro.audio;

import android.media.AudioTrack;

/**
 * The first engine: it keeps the frequency the free mode's bar gives it, and stop() ends the
 * track it plays, if any.
 */
public class SoundEngineV1 {
    private int mFrequency;
    private AudioTrack mTrack;

    public void setProgress(int progress) {
        mFrequency = progress;
    }

    public void stop() {
        if (mTrack != null) {
            mTrack.stop();
            mTrack.release();
            mTrack = null;
        }
    }
}
