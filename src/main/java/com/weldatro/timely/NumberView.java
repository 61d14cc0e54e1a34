package com.weldatro.timely;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain number view; the demo screens declare a field of this type.
 */
public class NumberView extends TextView {
    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
