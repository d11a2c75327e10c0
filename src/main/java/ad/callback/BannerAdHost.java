package ad.callback;

import android.view.ViewGroup;

/**
 * A banner ad: setListener loads it into the container and reports to the callback.
 */
public interface BannerAdHost {
    void setListener(ViewGroup container, BannerCallback callback);

    void destroy();

    interface BannerCallback {
        void onAdShow();

        void onAdClicked();

        void onError(int code, String msg);

        void onAdClosed();
    }
}
