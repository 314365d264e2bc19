/*
 * Only logs; the real agent sends sessions to Flurry.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK, which no registry here serves with these members. It
 * sends nothing: it logs each session start and end under the tag "FlurryAgent".
 */
public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "start " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "end");
    }
}
