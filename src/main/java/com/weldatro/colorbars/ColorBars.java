package com.weldatro.colorbars;

import android.app.Activity;
import android.view.View;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Tints the status and navigation bars of an activity in one colour and pads the given view so its
 * content clears them: by the top and bottom padding given, plus the status bar and, when asked, the
 * action bar at the top, and the navigation bar at the bottom when asked.
 */
public class ColorBars {
    SystemBarTintManager mTintManager;

    public ColorBars(Activity activity, View view, int paddingTop, int paddingBottom, boolean belowActionBar,
                     boolean aboveNavigationBar, int color) {
        mTintManager = new SystemBarTintManager(activity);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setTintColor(color);
        SystemBarTintManager.SystemBarConfig config = mTintManager.getConfig();
        view.setPadding(view.getPaddingLeft(), paddingTop + config.getPixelInsetTop(belowActionBar), view.getPaddingRight(),
                paddingBottom + (aboveNavigationBar ? config.getPixelInsetBottom() : 0));
    }
}
