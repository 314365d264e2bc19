/*
 * Converts encoded image bytes to a Bitmap and back: decoding gives null for bytes BitmapFactory
 * cannot read, and encoding always writes PNG, for which the quality of 100 is ignored.
 */
package jp.brirovia.mk.libs.util.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * @description 画像データと Bitmap の変換
 */
public class ImageUtils {

	public static Bitmap toBitmap(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static byte[] toByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
