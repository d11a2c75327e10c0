/*
 * Two-outcome callback: a success signal, or an error code and message.
 */
package app.ads.callback;

public interface AdResultCallback {

    // 成功回调
    void onSuccess();

    // 错误回调
    void onError(int code, String message);
}
