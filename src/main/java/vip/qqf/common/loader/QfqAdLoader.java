/*
 * Declares the ad operations that modules call on the host, each keyed by an ad code (posId) and
 * often an ad type. Every load takes the Activity that hosts the ad and returns nothing; outcomes
 * come back only through the nested callback interfaces. isAdCached and cacheAd let a caller check
 * for and request a cached ad before it calls a load for the same type and code.
 */
package vip.qqf.common.loader;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The ads that modules may show, by ad code (posId) and ad type.
 */
public interface QfqAdLoader {
    boolean isAdCached(Activity activity, int type, String posId);

    void cacheAd(Activity activity, int type, String posId);

    void loadSplash(Activity activity, ViewGroup container, String posId, QfqSplashGoCallback callback);

    void loadFeed(Activity activity, ViewGroup viewGroup, String extendStr);

    void loadFeed(Activity activity, ViewGroup viewGroup, String posId, QfqFeedCallback callback);

    /**
     * Same feed load as the posId overload, with an explicit ad type added.
     */
    void loadFeed(Activity activity, ViewGroup viewGroup, int adType, String posId, QfqFeedCallback callback);

    void loadInteraction(Activity activity, int adType, String posId, QfqInteractionCallback callback);

    void loadVideo(Activity activity, int adType, String posId, QfqVideoCallback callback);

    /**
     * Differs from the QfqVideoCallback overload only in its callback, which also reports onAdShow
     * before onFinish.
     */
    void loadVideo(Activity activity, int adType, String posId, QfqVideoCallback2 callback);

    void loadVideoWithDialog(Activity activity, int adType, String posId, String alertTitle, String alertText,
                             QfqVideoCallback callback);

    /**
     * Adds a countdown in seconds to the dialog variant; otherwise it takes the same arguments as
     * the overload above.
     */
    void loadVideoWithDialog(Activity activity, int adType, String posId, String alertTitle, int countDownSec,
                             String alertText, QfqVideoCallback callback);

    interface QfqSplashGoCallback {
        void onError();

        void onClose();

        void onClick();
    }

    interface QfqFeedCallback {
        void onAdShow();

        void onAdError(int code, String msg);
    }

    interface QfqInteractionCallback {
        void onAdShow();

        void onFinish();
    }

    interface QfqVideoCallback {
        void onFinish(boolean completed);
    }

    interface QfqVideoCallback2 {
        void onAdShow();

        void onFinish(boolean completed);
    }
}
