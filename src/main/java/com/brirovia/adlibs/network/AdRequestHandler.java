/*
 * Chooses an ad type string from the default locale and records the matching zone query in
 * AdManager's static fields. Constructing an instance registers it as AdManager.requestHandler and
 * sizes ad images for the screen. The activity field stays null until resolveAdType runs.
 */
package com.brirovia.adlibs.network;

import android.app.Activity;

import java.util.Locale;

public class AdRequestHandler {

    public Activity activity = null;

    public AdRequestHandler(Activity activity) {
        AdManager.requestHandler = this;
        AdManager.scaleForDensity(activity);
    }

    // ロケールに応じてゾーンを設定し、広告タイプを返す
    public String resolveAdType(String adData, Activity activity, int zoneId, boolean jpOnly) {
        // Locale.JAPAN is ja_JP, and equals compares both language and country, so a default
        // locale of plain ja takes the else branch.
        String adType = "AD_TYPE_WORLD";
        AdManager.adData = adData;
        this.activity = activity;

        // 日本ロケール
        if(Locale.JAPAN.equals(Locale.getDefault())) {
            adType = "AD_TYPE_JP";

            // For zoneId 5 this gives ?zone_id=5; zone 1 produces the same string, written
            // literally.
            if(zoneId!=1)
                AdManager.zoneQuery = AdManager.zoneParam + zoneId;
            else
                AdManager.zoneQuery = "?zone_id=1";
        } else {
            // 日本以外での表示設定
            if(jpOnly)
                return adType;
            // Reached only when jpOnly is false. When jpOnly is true, the method has already
            // returned AD_TYPE_WORLD and left zoneQuery as it was.
            adType = "AD_TYPE_JP";
            AdManager.zoneQuery = "?zone_id=11";
        }
        return adType;
    }
}
