/*
 * Keeps one ad's image, HTML text and pixel width in static fields, so a single set of content is
 * shared across the process. setContent replaces all three together, and the getters read them
 * back.
 */
package com.brirovia.adlibs.network;

import android.graphics.Bitmap;
import android.text.Html;

public class AdContentHolder {
    private static String htmlText;
    private static Bitmap bitmap;
    private static int pixelWidth;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setContent(Bitmap bitmap, String htmlText, int pixelWidth) {
        AdContentHolder.bitmap = bitmap;
        AdContentHolder.htmlText = htmlText;
        AdContentHolder.pixelWidth = pixelWidth;
    }

    /**
     * Parses the stored text as HTML on every call; a NullPointerException from the parse yields
     * null instead of propagating.
     */
    public static CharSequence getHtmlText () {
        try {
            return Html.fromHtml(htmlText);
        } catch (NullPointerException e) {

        }
        return null;
    }
}
