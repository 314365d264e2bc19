/*
 * Runs TwitterShare's sign-in and posting against a local Twitter API server that each test starts
 * and stops. The work runs on AsyncTask threads, so tests wait with await, which idles the main
 * looper for the callbacks, and then read each outcome from the results list. The flow covers the
 * request token and page, the redirect with its verifier, text and media posts, and finally a
 * refused post.
 */
package jp.brirovia.mk.libs.share.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.brirovia.mk.libs.share.ShareCallback;
import jp.brirovia.mk.libs.share.ShareContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.twitter.TwitterApiServer;

/** Sign-in and posts through TwitterShare against the local Twitter API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());
    private final ShareCallback callback = new ShareCallback() {
        public void onPrepare() {}
        public void onExecute() {}
        public void onSuccess() { results.add("success"); }
        public void onFailure() { results.add("failure"); }
    };
    private TwitterApiServer server;

    @Before
    public void startServer() throws Exception {
        // start() also points twitter4j's URLs at this server through system properties, before
        // the test body builds a TwitterShare.
        server = TwitterApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** AsyncTask works on a real thread and reports on the main looper. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about 10 seconds, idling the main looper on each pass
        // so results posted from background tasks are delivered.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) fail("timed out");
    }

    private void awaitResult(String result) throws InterruptedException {
        // Counting first means an older entry cannot satisfy the wait; only the next new result is
        // checked.
        int count = results.size();
        await(() -> results.size() > count);
        assertEquals(result, results.get(count));
    }

    @Test
    public void signsInPostsAndLosesTheTokenWhenRefused() throws Exception {
        TwitterShare twitter = new TwitterShare(activity, "consumer-key", "consumer-secret");
        twitter.setCallbackUrl("peepguard://twitter").setHashtag("#peepguard");
        assertFalse(twitter.isAuthenticated());

        twitter.authenticate(callback);
        // peek leaves the started intent in the queue for the getNextStartedActivity call that
        // follows.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The authentication page carries the request token the server issued.
        assertTrue(page.getDataString().startsWith(server.url("/oauth/authenticate?oauth_token=")));

        // A cancelled activity result has no intent and is ignored.
        twitter.regiterAuthenticationInformation(0, Activity.RESULT_CANCELED, null, callback);
        // The browser follows the page to the callback, and the app hands the redirect on.
        HttpURLConnection browser = (HttpURLConnection) new URL(page.getDataString()).openConnection();
        // With redirects off, the 302 stays visible; its Location is the callback with oauth_token
        // and oauth_verifier added.
        browser.setInstanceFollowRedirects(false);
        Uri redirect = Uri.parse(browser.getHeaderField("Location"));
        // This trades the request token and verifier for an access token on a background task,
        // which then reports success.
        twitter.regiterAuthenticationInformation(0, Activity.RESULT_OK, new Intent(Intent.ACTION_VIEW, redirect), callback);
        awaitResult("success");
        assertTrue(twitter.isAuthenticated());

        twitter.setPostEnable(true);
        assertTrue(twitter.isPostEnable());
        // The hashtag is appended after a space, as server.posts shows below.
        twitter.post(new ShareContent("Hello", null), callback);
        awaitResult("success");
        File image = File.createTempFile("photo", ".png");
        // Seven bytes go into the file, which the server reports as 7 bytes of media.
        Files.write(image.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
        twitter.post(new ShareContent("Look", image), callback);
        awaitResult("success");
        assertEquals(List.of("update: Hello #peepguard", "update_with_media: Look #peepguard (7 bytes of media)"),
                server.posts);

        // Revoking on the server makes the next post fail with 401; TwitterShare then drops its
        // token, and nothing new is posted.
        server.forgetAccessTokens();
        twitter.post(new ShareContent("Refused", null), callback);
        awaitResult("failure");
        assertFalse(twitter.isAuthenticated());
        assertEquals(2, server.posts.size());
    }
}
