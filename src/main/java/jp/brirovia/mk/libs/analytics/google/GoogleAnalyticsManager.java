/*
 * Wraps the single tracker from getInstance, so every manager shares one tracker; construction
 * starts a session for the tracking id at once, page views are then held until dispatch sends
 * them, and stopSession ends the session.
 */
package jp.brirovia.mk.libs.analytics.google;

import android.app.Activity;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * @description GoogleAnalytics のトラッカーを操作する. 生成時にセッションを開始する.
 */
public class GoogleAnalyticsManager {

	private final GoogleAnalyticsTracker mTracker;

	public GoogleAnalyticsManager(Activity activity, String trackingId) {
		mTracker = GoogleAnalyticsTracker.getInstance();
		mTracker.startNewSession(trackingId, activity);
	}

	public void trackPageView(String page) {
		mTracker.trackPageView(page);
	}

	public void dispatch() {
		mTracker.dispatch();
	}

	public void stopSession() {
		mTracker.stopSession();
	}
}
