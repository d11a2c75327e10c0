/*
 * Callback for an ad's display, click and error events, with a code and message.
 */
package u3c88.u184a.u184a.u184a.ads;

public interface BasicAdListener {
    void onAdShow();

    void onAdClicked();

    void onError(int code, String message);
}
