/*
 * Base activity that ties optional Google Analytics and Flurry tracking to the lifecycle, driven
 * by an ActivityParameter that a subclass passes to the overloaded onCreate. The platform onCreate
 * only calls super, so without that second call both trackers stay off: the Analytics manager is
 * never built, and the Flurry checks see a null parameter. Once set up, each pause dispatches
 * queued hits, destroy stops the session, and start and stop bracket a Flurry session.
 */
package jp.brirovia.mk.libs.activity;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import jp.brirovia.mk.libs.analytics.google.GoogleAnalyticsManager;

/**
 * @description アクティビティのベースクラス
 */
public class BaseActivity extends Activity {

	public static final int INTENT_LINE = 1;

	protected boolean mIsActionGetContent;

	/**
	 * パラメータ
	 */
	protected ActivityParameter mParameter = null;

	/**
	 * GoogleAnalytics
	 */
	protected GoogleAnalyticsManager mGoogleAnalyticsManager;

	public static final String GOOGLE_ANALYTICS_PAGE = "MkAd";
	public static final String GOOGLE_ANALYTICS_AD_CATEGORY = "ad_image";

	protected GoogleAnalyticsManager getGoogleAnalyticsManager() {
		return mGoogleAnalyticsManager;
	}

	/**
	 * False until onCreate(ActivityParameter) runs with an Analytics tracking ID set; every
	 * Analytics call here checks this first.
	 */
	protected boolean hasGoogleAnalytics() {
		return mGoogleAnalyticsManager != null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The parameter must be non-null, since it is read at once. Calling this before onStart lets
	 * that start open a Flurry session.
	 */
	protected void onCreate(ActivityParameter parameter) {
		mParameter = parameter;
		// GoogleAnalytics の登録がある場合は生成をおこう
		if (mParameter.issetGoogleAnalytics()) {
			mGoogleAnalyticsManager = new GoogleAnalyticsManager(this,
					mParameter.getGoogleAnalyticsTrackingId());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (hasGoogleAnalytics()) {
			mGoogleAnalyticsManager.stopSession();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (hasGoogleAnalytics()) {
			mGoogleAnalyticsManager.dispatch();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Flurry使う場合
		if (mParameter != null && mParameter.issetFlurry()) {
			FlurryAgent.onStartSession(this, mParameter.getFluuryKey());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Closes the Flurry session that onStart opened, so each start has its end.
		if (mParameter != null && mParameter.issetFlurry()) {
			FlurryAgent.onEndSession(this);
		}
	}

	/**
	 * pageView
	 * 
	 * @param page
	 */
	protected void trackPageView(String page) {
		if (hasGoogleAnalytics()) {
			getGoogleAnalyticsManager().trackPageView(page);
			// Dispatches right after each page view instead of waiting for the next pause.
			getGoogleAnalyticsManager().dispatch();
		}
	}

}
