/*
 * Checks PictureRotate on JPEG bytes. A 90-degree turn swaps width and height, a mirror leaves the
 * size unchanged, and null or empty data is rejected.
 */
package jp.brirovia.mk.libs.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sizes are checked, as Robolectric's default graphics keep sizes, not pixels, after a transform. */
@RunWith(RobolectricTestRunner.class)
public class PictureRotateTest {

    private static byte[] photo(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static String size(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void turnsAndMirrors() {
        PictureRotate rotate = new PictureRotate(photo(640, 480));
        rotate.setDegree(90);
        // Each execute turns the bytes it currently holds: 640x480 becomes 480x640, and a second
        // 90-degree run gives 640x480 again, a half turn in all.
        rotate.execute();
        assertEquals("480x640", size(rotate.getByteArray()));
        rotate.execute();
        assertEquals("640x480", size(rotate.getByteArray()));

        rotate = new PictureRotate(photo(640, 480));
        rotate.mirrorReversed();
        assertEquals("640x480", size(rotate.getByteArray()));

        // The mirror flag combined with a 90-degree turn still swaps the sides, 640x480 to
        // 480x640, since a mirror alone never changes size.
        rotate.setMirrorReversed();
        rotate.setDegree(90);
        rotate.execute();
        assertEquals("480x640", size(rotate.getByteArray()));
    }

    @Test
    public void refusesNoData() {
        // Both null and zero-length data are refused at construction, not later at execute.
        assertThrows(IllegalArgumentException.class, () -> new PictureRotate(null));
        assertThrows(IllegalArgumentException.class, () -> new PictureRotate(new byte[0]));
    }
}
