/*
 * Links the app to Twitter through twitter4j: OAuth login in a browser, storage of the access
 * token in private SharedPreferences, and posting of text or an image. authenticate fetches a
 * request token and opens the login page. When the browser redirects back,
 * regiterAuthenticationInformation trades the verifier for an access token and saves it, and post
 * then reads that token to tweet. The request token and Twitter instance sit in static fields, so
 * the redirect must be handled in the same process after authenticate. Each network step runs in
 * an AsyncTask, with ShareCallback notified before, during and after.
 */
package jp.brirovia.mk.libs.share.site;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import jp.brirovia.mk.libs.share.ShareCallback;
import jp.brirovia.mk.libs.share.ShareContent;
import jp.brirovia.mk.libs.share.ShareProvider;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.media.ImageUpload;
import twitter4j.media.ImageUploadFactory;

/**
 * TwitterのOAuth認証と投稿を行います.
 */
public class TwitterShare extends ShareProvider {
    static final String IEXTRA_AUTH_URL = "auth_url";
    /**
     * Name of the query parameter that carries the OAuth verifier in the redirect URI.
     */
    static final String IEXTRA_OAUTH_VERIFIER = "oauth_verifier";
    static final String IEXTRA_OAUTH_TOKEN = "oauth_token";
    /**
     * Preference keys for the saved access token; isAuthenticated treats a stored token as logged
     * in.
     */
    static final String PREF_KEY_TOKEN = "oauth_token";
    static final String PREF_KEY_SECRET = "oauth_token_secret";

    private static final String TAG = "TwitterShare";

    /**
     * Static, so the request token from authenticate is still there when the redirect is handled,
     * even through another TwitterShare instance; post also replaces mTwitter when it tweets text
     * only.
     */
    static Twitter mTwitter;
    static RequestToken mRequestToken;
    static String PREFERENCE_NAME = "twitter_oauth";



    SharedPreferences mSharedPreferences;

    public TwitterShare(Activity activity, String appKey, String appSecret) {
        super(activity, appKey, appSecret);
    }

    /**
     * Builds a client with only the consumer key and secret, which is enough to ask for a request
     * token.
     */
    final Twitter getTwitter() {
        ConfigurationBuilder confbuilder = new ConfigurationBuilder();
        confbuilder.setOAuthConsumerKey(mAppKey);
        confbuilder.setOAuthConsumerSecret(mAppCecret);
        Configuration conf = confbuilder.build();
        // インスタンス生成
        return new TwitterFactory(conf).getInstance();
    }

    /**
     * onPrepare runs on the UI thread, onExecute on the worker thread, and onFailure if the
     * request token cannot be fetched; on success the browser opens, and no further callback fires
     * until the redirect.
     */
    public void authenticate(final ShareCallback callback) {
        new AsyncTask<Object, Object, Boolean>(){
             @Override
            protected Boolean doInBackground(Object... params) {
                try {
                    if(callback != null) callback.onExecute();
                    mTwitter = getTwitter();
                    // The callback URL goes with the request so that Twitter redirects there after
                    // login, which is the prefix regiterAuthenticationInformation matches.
                    mRequestToken = mTwitter.getOAuthRequestToken(getCallbackUrl());
                    return true;
                } catch (TwitterException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mRequestToken.getAuthenticationURL())));
                }else {
                    if(callback != null) callback.onFailure();
                }
            }

            @Override
            protected void onPreExecute() {
                if(callback != null) callback.onPrepare();
            }

        }.execute();
    }

    /**
     * Runs synchronously on the caller's thread and removes only the two token keys, so the
     * post-enable flag stays.
     */
    public void deauthorize(ShareCallback callback) {
        if(callback != null) callback.onExecute();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(PREF_KEY_TOKEN);
        editor.remove(PREF_KEY_SECRET);
        editor.commit();
        if(callback != null) callback.onSuccess();
    }

    @Override
    protected void initialize() {
        // The ShareProvider constructor calls this, before any method reads mSharedPreferences.
        mSharedPreferences = mActivity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isAuthenticated() {
        String oauth = mSharedPreferences.getString(PREF_KEY_TOKEN, null);
        return oauth != null;
    }

    @Override
    public boolean isPostEnable() {
        // Defaults to false, so posting stays off until setPostEnable(true) has been stored and a
        // token exists.
        boolean enable =  mSharedPreferences.getBoolean(PREF_POST_ENBABLE, false);
        return isAuthenticated() && enable;
    }

    public void post(final ShareContent content, final ShareCallback callback) {
        // Both tokens are read on the calling thread before the task starts, with an empty string
        // as the default when none is saved.
        final String token = mSharedPreferences.getString(PREF_KEY_TOKEN, "");
        final String secret = mSharedPreferences.getString(PREF_KEY_SECRET, "");
        new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                try {
                    // 設定情報を設定する
                    ConfigurationBuilder confbuilder = new ConfigurationBuilder();
                    confbuilder.setOAuthConsumerKey(mAppKey);
                    confbuilder.setOAuthConsumerSecret(mAppCecret);
                    confbuilder.setOAuthAccessToken(token);
                    confbuilder.setOAuthAccessTokenSecret(secret);
                    confbuilder.setMediaProvider("TWITTER");
                    Configuration conf = confbuilder.build();
                    if(callback != null) callback.onExecute();

                    // 呟き更新
                    String text = content.getText() + " " + getHashtag();
                    // Without a file the status is updated directly; with a file, the image upload
                    // API posts the file with the text as its message.
                    if (content.getFile() == null) {
                        mTwitter = new TwitterFactory(conf).getInstance();
                        mTwitter.updateStatus(text);
                    }
                    else {
                        ImageUploadFactory imageFactory = new ImageUploadFactory(conf);
                        ImageUpload upload = imageFactory.getInstance();
                        upload.upload(content.getFile(), text);
                    }
                    return true;
                }
                catch (TwitterException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if(result) {
                    if(callback != null) callback.onSuccess();
                }
                else {
                    if(callback != null) callback.onFailure();
                    // Any failure, from the network or elsewhere, clears the saved token, so
                    // isAuthenticated then returns false and the user must log in again.
                    deauthorize(null);
                }
            }

            @Override
            protected void onPreExecute() {
                // UIスレッドで実行準備を通知
                if(callback != null) callback.onPrepare();
            }
        }.execute();
    }

    @Override
    public void setPostEnable(boolean enable) {
        // ポスト利用するかのON,OFFを保存
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(PREF_POST_ENBABLE, enable);
        editor.commit();
    }

    public void regiterAuthenticationInformation(int requestCode, int resultCode, Intent data, final ShareCallback callback) {
        // OAuth認証で使われたブラウザからリダイレクトされた場合
        final Uri uri = data != null ? data.getData() : null;
        // Ignores results that are not the OAuth redirect, meaning no data or a URI that does not
        // start with the callback URL; requestCode and resultCode are not checked.
        if(uri == null || !uri.toString().startsWith(getCallbackUrl())) {
            return;
        }

        // Here onPrepare runs directly on the caller's thread, before the task starts.
        if(callback != null) callback.onPrepare();
        new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                if(callback != null) callback.onExecute();
                String oauthVerifier = uri.getQueryParameter(IEXTRA_OAUTH_VERIFIER);

                // oauth_verifierの値を使い、Access Tokenを取得する
                try {
                    // Needs the mTwitter and mRequestToken left by authenticate; if mTwitter is
                    // null, the resulting exception is caught below and onFailure is reported.
                    AccessToken accesstoken = mTwitter.getOAuthAccessToken(mRequestToken, oauthVerifier);

                    // Access Tokenの値を端末に保存
                    SharedPreferences.Editor e = mSharedPreferences.edit();
                    e.putString(PREF_KEY_TOKEN, accesstoken.getToken());
                    e.putString(PREF_KEY_SECRET, accesstoken.getTokenSecret());
                    // commit writes synchronously on this worker thread, before onSuccess is
                    // reported on the UI thread.
                    e.commit();
                    return true;
                }
                catch (Exception e) {
                  e.printStackTrace();
                  return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if(result) {
                    if(callback != null) callback.onSuccess();
                }
                else {
                    if(callback != null) callback.onFailure();
                }
            }
        }.execute();
    }

    @Override
    protected void remove() {
        // nop
    }


    @Override
    public String toString() {
        return "twitter";
    }
}
