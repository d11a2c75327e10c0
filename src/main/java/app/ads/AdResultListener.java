/*
 * Callback that reports an outcome as a success flag plus a message string.
 */
package app.ads;

public interface AdResultListener {
    void onResult(boolean isSuccess, String msg);
}
