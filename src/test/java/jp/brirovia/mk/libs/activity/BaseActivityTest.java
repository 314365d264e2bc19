/*
 * Runs a BaseActivity subclass through its whole lifecycle. It reads the tagged log lines of the
 * two analytics classes to see when sessions start, dispatch and end.
 */
package jp.brirovia.mk.libs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** An app activity on BaseActivity drives the Flurry and Google Analytics stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class AppActivity extends BaseActivity {
        /**
         * Static because Robolectric constructs the activity; each test sets it before building.
         */
        static ActivityParameter parameter;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Analytics is set up from the parameter before the home page view is tracked.
            onCreate(parameter);
            trackPageView("home");
        }
    }

    private static List<String> logs() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("FlurryAgent") || item.tag.equals("GoogleAnalyticsTracker")) {
                messages.add(item.tag + " " + item.msg);
            }
        }
        return messages;
    }

    @Test
    public void sessionsFollowTheLifecycle() {
        AppActivity.parameter = new ActivityParameter("flurry-key", "UA-1-1");
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
        // Only the order is pinned: the tracker starts and dispatches the home view before
        // Flurry's session opens. A later dispatch finds the queue empty, Flurry ends, and the
        // tracker stops last.
        assertEquals(List.of(
                "GoogleAnalyticsTracker start UA-1-1",
                "GoogleAnalyticsTracker dispatch [home]",
                "FlurryAgent start flurry-key",
                "GoogleAnalyticsTracker dispatch []",
                "FlurryAgent end",
                "GoogleAnalyticsTracker stop"), logs());
    }

    @Test
    public void nothingIsTrackedWithoutKeys() {
        // A null key and an empty id both count as unset, so no session starts and nothing is
        // logged.
        AppActivity.parameter = new ActivityParameter(null, "");
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
        assertTrue(logs().isEmpty());
    }
}
