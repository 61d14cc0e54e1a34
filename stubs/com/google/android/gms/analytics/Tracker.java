// Stand-in for Google Analytics, which is not served here: a tracker stamps each hit with its id and
// screen and queues it in GoogleAnalytics.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final GoogleAnalytics analytics;
	private final String trackingId;
	private String screenName;

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("tid", trackingId);
		if (screenName != null) hit.put("cd", screenName);
		synchronized (analytics) {
			analytics.hits.add(hit);
		}
	}
}
