// Stand-in for the discreet-app-rate library, which is not served here. It counts launches (one per
// activity it is built for) in its own preferences; check() is true once initialLaunchCount is
// reached unless neverShowAgain was chosen; showAppRate() puts the custom view at the bottom of the
// activity and tells the listener; hide() removes it.
package fr.nicolaspomepuy.discreetapprate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AppRate {
	public interface OnShowListener {
		void onRateAppShowing(AppRate appRate, View view);

		void onRateAppClicked();

		void onRateAppDismissed();
	}

	private static final String PREFS = "app_rate";
	private static final String KEY_LAUNCHES = "launches";
	private static final String KEY_NEVER = "never";
	private static int countedActivity;

	private final Activity activity;
	private final SharedPreferences prefs;
	private int initialLaunchCount = 3;
	private int viewId;
	private OnShowListener listener;
	private View shown;

	private AppRate(Activity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (countedActivity != System.identityHashCode(activity)) {
			countedActivity = System.identityHashCode(activity);
			prefs.edit().putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).commit();
		}
	}

	public static AppRate with(Activity activity) {
		return new AppRate(activity);
	}

	public AppRate initialLaunchCount(int count) {
		initialLaunchCount = count;
		return this;
	}

	public AppRate text(int textId) {
		return this;
	}

	public AppRate retryPolicy(RetryPolicy retryPolicy) {
		return this;
	}

	public AppRate debug(boolean debug) {
		return this;
	}

	public AppRate view(int viewId) {
		this.viewId = viewId;
		return this;
	}

	public AppRate theme(AppRateTheme theme) {
		return this;
	}

	public AppRate listener(OnShowListener listener) {
		this.listener = listener;
		return this;
	}

	public boolean check() {
		return !prefs.getBoolean(KEY_NEVER, false) && prefs.getInt(KEY_LAUNCHES, 0) >= initialLaunchCount;
	}

	public void showAppRate() {
		shown = activity.getLayoutInflater().inflate(viewId, null);
		activity.addContentView(shown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		if (listener != null) listener.onRateAppShowing(this, shown);
	}

	public void neverShowAgain() {
		prefs.edit().putBoolean(KEY_NEVER, true).commit();
	}

	public void hide() {
		if (shown != null && shown.getParent() != null) ((ViewGroup) shown.getParent()).removeView(shown);
		shown = null;
	}
}
