package com.beldavan.fishcollection;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Analytics {

	public static final String ID = "UA-XXXXXXXX-X";
	private GoogleAnalyticsTracker tracker;
	
	public Analytics (GoogleAnalyticsTracker tracker, Context context) {
		this.tracker = tracker;
		// Tracking starts once, here, so each instance needs a tracker that has not been started
		// yet.
		this.tracker.start(ID, context);
	}
	
	/**
	 * Tracks the view in GA. Each call, the impression count goes up 1 for the
	 * specified page.
	 */
	public void trackPageView(String pageURL) {
		tracker.trackPageView(pageURL);
		// Dispatching after every hit sends it right away instead of holding it in a batch.
		tracker.dispatch();
	}

	public void trackEvent(String category, String action, String label,
			int value) {
		tracker.trackEvent(category, action, label, value);
		tracker.dispatch();
	}
}
