/*
 * Holds the Flurry key and Google Analytics tracking id given to BaseActivity; both are fixed at
 * construction and may be null.
 */
package jp.brirovia.mk.libs.activity;

/**
 * @description BaseActivity に渡す Flurry と GoogleAnalytics の設定. 空の値は未設定として扱う.
 */
public class ActivityParameter {

	private final String mFlurryKey;

	private final String mGoogleAnalyticsTrackingId;

	public ActivityParameter(String flurryKey, String googleAnalyticsTrackingId) {
		mFlurryKey = flurryKey;
		mGoogleAnalyticsTrackingId = googleAnalyticsTrackingId;
	}

	/**
	 * Null and empty both count as unset, so new ActivityParameter(null, "") makes both checks
	 * false.
	 */
	public boolean issetFlurry() {
		return mFlurryKey != null && mFlurryKey.length() > 0;
	}

	public String getFluuryKey() {
		return mFlurryKey;
	}

	public boolean issetGoogleAnalytics() {
		return mGoogleAnalyticsTrackingId != null && mGoogleAnalyticsTrackingId.length() > 0;
	}

	public String getGoogleAnalyticsTrackingId() {
		return mGoogleAnalyticsTrackingId;
	}
}
