/*
 * Contract for a feed ad in a caller's container: showAd or loadAd starts it, release frees it,
 * and AdEventCallback reports show, click and coded failures.
 */
package ad.callback;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * A feed (native) ad shown in a container.
 */
public interface AdEventListener {
    void showAd(ViewGroup container, @NonNull AdEventCallback callback, boolean flag);

    void loadAd(ViewGroup container, @NonNull AdEventCallback callback);

    void release();

    interface AdEventCallback {
        void onAdShow();

        void onAdClicked();

        void onError(int code, String msg);
    }
}
