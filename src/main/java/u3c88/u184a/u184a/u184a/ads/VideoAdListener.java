/*
 * Callback for video ad display, click, skip, time-over and error events.
 */
package u3c88.u184a.u184a.u184a.ads;

public interface VideoAdListener {
    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdTimeOver();

    void onError(int code, String msg);
}
