/*
 * Shared static state and helpers for ads: downloading an image over HTTP, picking image sizes by
 * screen density, and checking connectivity. AdRequestHandler's constructor stores itself in
 * requestHandler and calls scaleForDensity, and its resolveAdType writes adData and zoneQuery.
 * These fields therefore hold whatever the latest request set.
 */
package com.brirovia.adlibs.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ScheduledExecutorService;

public class AdManager {

    public static AdRequestHandler requestHandler;

    public static ScheduledExecutorService scheduler=null;

    /**
     * These defaults equal the bucket for densities above 1.5 up to 2; scaleForDensity overwrites
     * both.
     */
    public static int imageHeight = 100;
    public static int imageWidth = 640;

    // 画像処理のタイムアウト
    public static int timeoutMillis = 10 * 1000;

    public static String adData = "";

    /**
     * zoneParam is the prefix that resolveAdType joins with a zone id. zoneQuery starts at zone 1
     * and is rewritten there.
     */
    public static String zoneParam="?zone_id=";
    public static String zoneQuery = "?zone_id=1";

    // 画像データの取得
    public static Bitmap loadBitmap(String url, Context context) {
        // Stays null when the request throws an IOException or BitmapFactory cannot decode the
        // stream. timeoutMillis bounds the connect phase and the read phase separately.
        Bitmap bmp=null;

        // Locking on the passed context only serializes downloads that share that same context
        // object, not downloads in general.
        synchronized (context) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(timeoutMillis);
                conn.setReadTimeout(timeoutMillis);
                conn.setDoInput(true);
                conn.connect();
                try (InputStream in = conn.getInputStream()) {
                    bmp = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                // 送信エラー
                Log.i("AdManager.loadBitmap", "画像の取得に失敗");
            } finally {
                // The connection is released whether decoding succeeded or failed.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        return bmp;
    }

    // サイズをディスプレイに合わせる処理
    public static void scaleForDensity(Activity activity) {
        // In each bucket the width is about 6.4 times the height; for density 1.5 the third branch
        // gives 480x75. Densities above 3 match no branch and keep the previous values.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.density <= 0.75) {
            imageHeight = 37;
            imageWidth = 240;
        } else if (dm.density <= 1.0) {
            imageHeight = 50;
            imageWidth = 320;
        } else if (dm.density <= 1.5) {
            imageHeight = 75;
            imageWidth = 480;
        } else if (dm.density <= 2) {
            imageHeight = 100;
            imageWidth = 640;
        } else if (dm.density <= 3) {
            imageHeight = 150;
            imageWidth = 960;
        }
    }
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // nullだとオフライン
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
