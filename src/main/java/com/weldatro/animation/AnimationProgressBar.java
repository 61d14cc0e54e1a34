/*
 * Builds an int animator for a seek bar's progress once, then runs it for a chosen time. Each
 * update frame sets the progress to the value animated so far, so the bar moves smoothly between
 * the two ends.
 */
package com.weldatro.animation;

import android.animation.ValueAnimator;
import android.widget.SeekBar;

/**
 * Moves a seek bar's progress from one value to another over a given time.
 */
public class AnimationProgressBar {
    private final ValueAnimator mAnimator;

    public AnimationProgressBar(final SeekBar seekBar, int from, int to) {
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is boxed because the animator was made with ofInt, so the cast to
                // Integer holds for each frame.
                seekBar.setProgress((Integer) animation.getAnimatedValue());
            }
        });
    }

    public void start(long ms) {
        // The duration is set at start rather than in the constructor, so each call can run the
        // same from-to range for a different time.
        mAnimator.setDuration(ms);
        mAnimator.start();
    }
}
