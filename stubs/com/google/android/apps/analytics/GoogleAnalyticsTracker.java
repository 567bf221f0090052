package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Analytics tracker library, which no package registry serves. It holds
 * the hits it is given and, on dispatch, writes them to the log under the tag "Analytics" instead
 * of sending them.
 */
public class GoogleAnalyticsTracker {

	public static final String TAG = "Analytics";

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private final List<String> hits = new ArrayList<String>();
	private String accountId;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * Context is ignored and hits stay in memory, unlike the library's database.
	 */
	public synchronized void start(String accountId, Context context) {
		this.accountId = accountId;
	}

	public synchronized void trackPageView(String pageUrl) {
		hits.add("page " + pageUrl);
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		hits.add("event " + category + "/" + action + "/" + label + "/" + value);
	}

	public synchronized boolean dispatch() {
		for (String hit : hits) {
			Log.i(TAG, accountId + " " + hit);
		}
		boolean sent = !hits.isEmpty();
		hits.clear();
		return sent;
	}
}
