/*
 * Paints the button's own background colour as a circle and removes the stock background. Whenever
 * the pressed state changes the view redraws, and each draw darkens the colour while the button is
 * held.
 */
package com.weldatro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * A round button: its background colour fills a circle behind the text, darker while pressed.
 */
public class CircularButton extends Button {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = Color.GRAY;

    public CircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = getBackground();
        // Only a plain colour background can be read; any other background, or none, leaves the
        // default grey.
        if (background instanceof ColorDrawable) mColor = ((ColorDrawable) background).getColor();
        // The background is removed so the circle drawn in onDraw is the only shape behind the
        // text.
        setBackground(null);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without this redraw, the darker pressed shade would not show until some other change
        // redrew the view.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] hsv = new float[3];
        Color.colorToHSV(mColor, hsv);
        // Only the brightness is scaled, so a colour at value 1.0 is drawn at 0.7 while the hue
        // stays the same.
        if (isPressed()) hsv[2] *= 0.7f;
        mPaint.setColor(Color.HSVToColor(hsv));
        // The radius is half the shorter side, so a 200 by 120 px button gets a circle of radius
        // 60 px.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        // The text is drawn after the circle so it stays on top.
        super.onDraw(canvas);
    }
}
