package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Analytics tracker, which no registry here serves. It sends nothing: it
 * queues page views, and logs the session, each dispatch of the queue and the stop under the tag
 * "GoogleAnalyticsTracker".
 */
public final class GoogleAnalyticsTracker {
    private static final String TAG = "GoogleAnalyticsTracker";
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    private final List<String> pending = new ArrayList<String>();

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void startNewSession(String trackingId, Context context) {
        pending.clear();
        Log.i(TAG, "start " + trackingId);
    }

    public void trackPageView(String page) {
        pending.add(page);
    }

    /**
     * Only logs and drops the queued views; the real tracker sends them to Google Analytics.
     */
    public void dispatch() {
        Log.i(TAG, "dispatch " + pending);
        pending.clear();
    }

    public void stopSession() {
        Log.i(TAG, "stop");
    }
}
