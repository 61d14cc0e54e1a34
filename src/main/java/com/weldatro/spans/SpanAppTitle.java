/*
 * Wraps the action bar's current title in a span covering the whole text and sets it back, so the
 * title is drawn in the span's colour.
 */
package com.weldatro.spans;

import android.app.ActionBar;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Shows the action bar's title in white, through an AlphaForegroundColorSpan.
 */
public class SpanAppTitle {
    SpannableString mTitle;

    public SpanAppTitle(ActionBar actionBar) {
        // The title is copied as it stands now, so the action bar must already have its title when
        // this runs.
        mTitle = new SpannableString(actionBar.getTitle());
        mTitle.setSpan(new AlphaForegroundColorSpan(Color.WHITE), 0, mTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(mTitle);
    }
}
