/*
 * Maps a content Uri to a file Uri through its DATA column; every other scheme comes back
 * unchanged.
 */
package jp.brirovia.mk.libs.util.uri;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * @description content:// の Uri を実ファイルの Uri に解決する. それ以外はそのまま返す.
 */
public class UriUtil {

	public static Uri resolve(Context context, Uri uri) {
		if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			return uri;
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null,
				null, null);
		try {
			// Takes the path from the first row's single column; a test provider's
			// /sdcard/DCIM/7.png becomes a file Uri of that path.
			cursor.moveToFirst();
			return Uri.fromFile(new File(cursor.getString(0)));
		} finally {
			cursor.close();
		}
	}
}
