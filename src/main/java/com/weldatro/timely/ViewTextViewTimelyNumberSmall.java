package com.weldatro.timely;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The animated number in a smaller size.
 */
public class ViewTextViewTimelyNumberSmall extends ViewTextViewTimelyNumber {
    public ViewTextViewTimelyNumberSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after the parent constructor has applied the layout's attributes, so 24 sp
        // replaces any text size the layout gave.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    }
}
