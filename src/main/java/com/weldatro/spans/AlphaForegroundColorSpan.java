package com.weldatro.spans;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * A text colour whose alpha can change after the span is made, to fade a title in and out.
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan {
    private float mAlpha = 1f;

    public AlphaForegroundColorSpan(int color) {
        super(color);
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int color = getForegroundColor();
        ds.setColor(Color.argb((int) (mAlpha * Color.alpha(color)), Color.red(color), Color.green(color), Color.blue(color)));
    }
}
