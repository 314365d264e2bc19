package jp.brirovia.mk.libs.share;

import android.app.Activity;

/**
 * SNSとの連携インターフェースです.
 */
public abstract class ShareProvider implements Shareable {

    /** google analysis category login */
    public static final String GOOGLE_ANALYTICS_CATEGORY_LOGIN = "ShareLogin";
    /** google analysis category post */
    public static final String GOOGLE_ANALYTICS_CATEGORY_POST = "SharePost";

    /** ポスト機能に関するSharedPreferenceのキー */
    protected static final String PREF_POST_ENBABLE = "post_enable";

    /** app cecret */
    public String mAppCecret;
    /** app keyr */
    public String mAppKey;

    /** hashtag */
    protected String mHashtag;
    /** 認証後に戻るURL */
    protected String mCallbackUrl;

    /** context */
    public Activity mActivity;

    /**
     * コンストラクタです.
     */
    public ShareProvider() {
    }

    /**
     * サービスへのアクセスに必要な値を設定するコンストラクタです
     *
     * @param activity Activity
     * @param appKey app key
     * @param appSecret app secret
     */
    public ShareProvider(Activity activity, String appKey, String appSecret) {
        // The constructor stores the values through the public setters, so a subclass that
        // overrides a setter also sees these three arguments, then initializes the service.
        setActivity(activity);
        setAppKey(appKey);
        setAppCecret(appSecret);
        initialize();
    }

    /**
     * 認証状態を返します.
     *
     * @return 認証済みの場合<code>true</code>、それ以外は<code>false</code>
     */
    public abstract boolean isAuthenticated();

    /**
     * 画像の投稿が有効か返します
     * ・認証していない場合(認証情報を持っていない)
     * ・投稿を許可していない場合
     * は無効になります.
     *
     * @return 利用可能な場合:true、それ以外:false
     */
    public abstract boolean isPostEnable();

    /**
     * 画像の投稿を許可するかを設定します
     *
     * @param enable 許可する場合:true、それ以外:false
     */
    public abstract void setPostEnable(boolean enable);

    /**
     * 各サービスの初期化処理を行います.
     */
    protected abstract void initialize();

    /**
     * 保存している各種サービスの情報を削除します.
     */
    protected abstract void remove();

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract String toString();

    /**
     * hashtagを設定します
     *
     * @param hashtag hashtag
     */
    public ShareProvider setHashtag(String hashtag) {
        // The setters return this so that calls can be chained, e.g. new TwitterShare(a, k,
        // s).setCallbackUrl(url).setHashtag(tag).
        this.mHashtag = hashtag;
        return this;
    }

    /**
     * コールバックURLを返します
     *
     * @return コールバックURL
     */
    public String getCallbackUrl() {
        return mCallbackUrl;
    }

    /**
     * hashtagを返します
     *
     * @return hashtag
     */
    public String getHashtag() {
        return mHashtag;
    }

    /**
     * 認証後のコールバックとなるURLを設定します.
     *
     * @param callbackUrl URL
     */
    public ShareProvider setCallbackUrl(String callbackUrl) {
        // TwitterShare requests its token with this URL and checks the redirect against it with
        // startsWith. It must therefore be set, and not null, before authentication starts.
        this.mCallbackUrl = callbackUrl;
        return this;
    }

    /**
     * 呼び出し元のActivityを設定します.
     *
     * @param activity Activity
     */
    public ShareProvider setActivity(Activity activity) {
        // Subclasses read the activity from initialize() and from UI callbacks, so it must be set
        // before either of them runs.
        this.mActivity = activity;
        return this;
    }

    /**
     * appKeyを設定します
     *
     * @param appKey appKey
     */
    public ShareProvider setAppKey(String appKey) {
        this.mAppKey = appKey;
        return this;
    }

    /**
     * setAppCecret
     *
     * @param appCecret appCecret
     */
    public ShareProvider setAppCecret(String appCecret) {
        this.mAppCecret = appCecret;
        return this;
    }
}
