/*
 * Exercises the ad library under Robolectric. AdRequestHandler registers itself and sizes the slot
 * by density, and resolveAdType picks the type and zone from the locale and a flag. loadBitmap
 * fetches from a loopback HTTP server, and AdContentHolder keeps the slot's content. AdManager's
 * fields are static, so each assertion reads what the latest handler or call wrote.
 */
package com.brirovia.adlibs.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Ad request setup, ad image download and the ad slot. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void handlerRegistersAndSizesTheImageByDensity() {
        AdRequestHandler handler = new AdRequestHandler(activity());
        assertSame(handler, AdManager.requestHandler);
        // Under hdpi the slot is 480x75, the 320x50 size times that density's 1.5 scale.
        assertEquals(480, AdManager.imageWidth);
        assertEquals(75, AdManager.imageHeight);

        // A new handler built after a qualifier change resizes the static slot. Both mdpi and
        // xxxhdpi end at width 320, and xxxhdpi at height 50, so the highest density does not
        // scale up.
        RuntimeEnvironment.setQualifiers("mdpi");
        new AdRequestHandler(activity());
        assertEquals(320, AdManager.imageWidth);
        RuntimeEnvironment.setQualifiers("xxxhdpi");
        new AdRequestHandler(activity());
        assertEquals(320, AdManager.imageWidth);
        assertEquals(50, AdManager.imageHeight);
    }

    @Test
    public void adTypeAndZoneFollowTheLocale() {
        Activity activity = activity();
        AdRequestHandler handler = new AdRequestHandler(activity);
        Locale.setDefault(Locale.JAPAN);
        assertEquals("AD_TYPE_JP", handler.resolveAdType("data", activity, 5, true));
        assertEquals("?zone_id=5", AdManager.zoneQuery);
        assertSame(activity, handler.activity);

        // In a US locale with the flag true, the world type is chosen and zoneQuery keeps the
        // earlier zone 5. With the flag false, the Japanese type returns and zoneQuery becomes
        // zone 11, not the 7 passed in.
        Locale.setDefault(Locale.US);
        assertEquals("AD_TYPE_WORLD", handler.resolveAdType("data", activity, 7, true));
        assertEquals("?zone_id=5", AdManager.zoneQuery);
        assertEquals("AD_TYPE_JP", handler.resolveAdType("data", activity, 7, false));
        assertEquals("?zone_id=11", AdManager.zoneQuery);
    }

    @Test
    public void loadsAnImageOrNothing() throws Exception {
        // Robolectric decodes any bytes to a bitmap by default; with this off, bytes that are not
        // an image give null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 takes a free loopback port; every path answers 200, /ad.png with a 4x3 PNG and
        // everything else with plain text.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/ad.png") ? png.toByteArray() : "no image".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Context context = activity();

        Bitmap ad = AdManager.loadBitmap(base + "/ad.png", context);
        assertEquals(4, ad.getWidth());
        assertEquals(3, ad.getHeight());
        // A 200 reply whose body is not an image still gives null.
        assertNull(AdManager.loadBitmap(base + "/ad.html", context));
        server.stop(0);
        // With the server stopped the connection fails, and loadBitmap returns null rather than
        // throwing.
        assertNull(AdManager.loadBitmap(base + "/ad.png", context));
    }

    @Test
    public void networkFollowsTheActiveNetwork() {
        Context context = activity();
        assertTrue(AdManager.isNetworkAvailable(context));
        // The shadow starts with a connected active network; clearing it makes the check false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AdManager.isNetworkAvailable(context));
    }

    @Test
    public void slotHoldsBitmapAndText() {
        Bitmap bitmap = Bitmap.createBitmap(320, 50, Bitmap.Config.ARGB_8888);
        AdContentHolder.setContent(bitmap, "<b>Ad</b> text", 320);
        assertSame(bitmap, AdContentHolder.getBitmap());
        // The text is kept as parsed HTML, so the tags are dropped and toString gives the plain
        // words.
        assertEquals("Ad text", AdContentHolder.getHtmlText().toString());

        // Null HTML leaves getHtmlText null rather than an empty text.
        AdContentHolder.setContent(null, null, 0);
        assertNull(AdContentHolder.getHtmlText());
    }
}
