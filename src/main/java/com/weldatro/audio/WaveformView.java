package com.weldatro.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The plain view the visualiser screen holds under its two AudioVisualiserViews.
 */
public class WaveformView extends View {
    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
