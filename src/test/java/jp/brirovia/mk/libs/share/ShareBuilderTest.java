/*
 * Checks the Intents ShareBuilder starts. share() wraps the real intent in a chooser, and the
 * helper unwraps it from EXTRA_INTENT. Plain shares use SEND with a MIME type taken from the text
 * or the attachment, and a content Uri is first resolved to its file path. Mail uses SENDTO.
 */
package jp.brirovia.mk.libs.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chooser and the intent inside it, for sharing and for mail. */
@RunWith(RobolectricTestRunner.class)
public class ShareBuilderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent shared(ShareBuilder builder) {
        builder.share();
        // Reading the chooser from the shadow's started queue removes it, so each call to shared
        // sees only its own chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void sharesTextAndAttachment() {
        Intent send = shared(new ShareBuilder(activity).setTitle("Title").setText("Hello"));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Title", send.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));

        Uri photo = Uri.fromFile(new File("/sdcard/photo.jpg"));
        send = shared(new ShareBuilder(activity).setText("Hello").setAttachment(photo));
        // With a file attachment the type follows its extension, .jpg here giving image/jpeg, and
        // the Uri goes into EXTRA_STREAM.
        assertEquals("image/jpeg", send.getType());
        assertEquals(photo, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        // A content Uri is resolved through the ContentResolver to the file it stands for.
        Robolectric.setupContentProvider(PhotoProvider.class, "photos");
        // The provider answers id 7 with /sdcard/DCIM/7.png, so the resolved .png path gives
        // image/png.
        send = shared(new ShareBuilder(activity).setAttachment(Uri.parse("content://photos/7")));
        assertEquals("image/png", send.getType());
    }

    public static class PhotoProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so it has whatever single column the
            // resolver asked for; its one row builds a path from the Uri's last segment.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() + ".png" });
            return cursor;
        }

        /**
         * The remaining methods are no-ops that only complete the abstract ContentProvider; the
         * test only queries.
         */
        @Override
        public boolean onCreate() { return true; }
        @Override
        public String getType(Uri uri) { return null; }
        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void mailsWithAndWithoutAddresses() {
        Intent mail = shared(new ShareBuilder(activity).setType(ShareType.MAIL).setTitle("Subject")
                .setEmails(Arrays.asList("a@mail.example", "b@mail.example")));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The addresses go not into the bare mailto Uri but into EXTRA_EMAIL, in the order given.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] { "a@mail.example", "b@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        mail = shared(new ShareBuilder(activity).setType(ShareType.MAIL).setTitle("Subject"));
        // With no addresses the extra is left off entirely, not set to an empty array.
        assertFalse(mail.hasExtra(Intent.EXTRA_EMAIL));
    }
}
