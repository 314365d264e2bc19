package jp.brirovia.mk.libs.share;

/**
 * 非同期処理のコールバック処理を行います.
 */
public interface ShareCallback {
    /**
     * 実行準備を行います(UIスレッドで実行した内容が渡されます).
     * <li>例:ProgressDialogの表示など</li>
     */
    void onPrepare();

    /**
     * 実処理を実行します(バックグランドスレッドで実行した内容が渡されます).
     * <li>例:ネットワークアクセスなど</li>
     */
    void onExecute();

    /**
     * 処理に成功した場合の値を返します(UIスレッドで実行した内容が渡されます).
     * <li>例:成功したので終了など</li>
     */
    void onSuccess();

    /**
     * 処理に失敗した場合の値を返します(成功時と同じスレッドで実行した内容が渡されます).
     * <li>例:aleartDialog表示</li>
     */
    void onFailure();
}
