package com.weldatro.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the sine wave of a frequency across its width: the view spans one millisecond per unit of
 * duration, so 10000 Hz shows ten cycles and 20000 Hz twenty. The wave is computed off the main
 * thread and drawn when it is ready.
 */
public class AudioVisualiserView extends View {
    static final int RESOLUTION = 200;

    /**
     * The wave's points, from -1 to 1, spread evenly across the width.
     */
    float[] mWave = new float[0];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AudioVisualiserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        mPaint.setStrokeWidth(3);
    }

    public void updateVisualizerInBackground(int hz) {
        updateVisualizerInBackground(hz, 1);
    }

    public void updateVisualizerInBackground(int hz, double duration) {
        updateVisualizerInBackground(hz, duration, RESOLUTION);
    }

    public void updateVisualizerInBackground(final int hz, final double duration, final int resolution) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final float[] wave = new float[resolution + 1];
                double cycles = hz * duration / 1000;
                for (int i = 0; i <= resolution; i++)
                    wave[i] = (float) Math.sin(2 * Math.PI * cycles * i / resolution);
                post(new Runnable() {
                    @Override
                    public void run() {
                        mWave = wave;
                        invalidate();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        for (int i = 1; i < mWave.length; i++) {
            float x0 = getWidth() * (i - 1) / (float) (mWave.length - 1);
            float x1 = getWidth() * i / (float) (mWave.length - 1);
            canvas.drawLine(x0, middle - mWave[i - 1] * middle, x1, middle - mWave[i] * middle, mPaint);
        }
    }
}
