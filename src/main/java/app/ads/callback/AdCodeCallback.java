/*
 * Callback interface that delivers one integer result code to its implementer.
 */
package app.ads.callback;

public interface AdCodeCallback {

    void onResult(int code);

}
