package ad.callback;

import androidx.annotation.NonNull;

/**
 * A full-screen video ad: show loads it if needed and reports through the callback.
 */
public interface FullScreenAd {
    void show(@NonNull FullScreenAdCallback callback);

    interface FullScreenAdCallback {
        void onAdShow();

        void onAdVideoBarClick();

        void onSkippedVideo();

        void onError(int code, String msg);

        /** The ad closed; msg carries the ad id or the close reason. */
        void onAdClose(String msg);
    }
}
