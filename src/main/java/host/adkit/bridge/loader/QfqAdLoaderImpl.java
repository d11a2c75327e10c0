/*
 * Bridges the common ad-loader interface onto two back ends. Readiness checks and pre-caching go
 * through static AdLoader calls chosen by an integer type code. Splash, feed, interaction and
 * video display go through QfqAdLoaderUtil. Each display method except loadSplash wraps the
 * caller's callback in a listener that checks for null before forwarding, so a null callback just
 * means events are dropped. The class holds no fields, and each method passes its arguments
 * straight on to a static utility.
 */
package host.adkit.bridge.loader;

import android.app.Activity;
import android.view.ViewGroup;

import vallalin.client.sdk.ad.QfqAdLoaderUtil;

import ad.callback.AdDisplayer;

import app.ads.AdListenerAdapter;
import app.ads.AdCloseListener;
import app.calendar.util.AdLoader;

import vip.qqf.common.loader.QfqAdLoader;

public class QfqAdLoaderImpl implements QfqAdLoader {

    /**
     * Maps the type code to a readiness check: 0 is feed, 1 splash, 3 interaction, 4 video and 5
     * fullscreen. Any other code, such as 2, falls through to false without querying AdLoader.
     */
    @Override
    public boolean isAdCached(Activity activity, int type, String posId) {
        switch (type) {
            case 0:
                markStep("Bnrtan");
                return AdLoader.isFeedReady(activity, posId);
            case 3:
                markStep("Nfowtciuy");
                return AdLoader.isInteractionReady(activity, posId);
            case 1:
                return AdLoader.isSplashReady(activity, posId);
            case 4:
                return AdLoader.isVideoReady(activity, posId);
            case 5:
                return AdLoader.isFullscreenReady(activity, posId);
        }
        return false;
    }

    /**
     * Uses the same type codes as isAdCached, but only codes 0 and 3 call AdLoader load methods.
     * Codes 1, 4 and 5 call AdLoader's show methods instead, and an unmatched code reaches only
     * the final markStep call.
     */
    @Override
    public void cacheAd(Activity activity, int type, String posId) {
        switch (type) {
            case 0:
                markStep("Emqtmswa");
                AdLoader.loadFeed(activity, posId);
                break;
            case 3:
                AdLoader.loadInteraction(activity, posId);
                break;
            case 1:
                AdLoader.showSplash(activity, posId);
                markStep("Gijuodq");
                break;
            case 4:
                markStep("Oejmsmxgk");
                AdLoader.showVideoDefault(activity, posId);
                break;
            case 5:
                AdLoader.showFullscreen(activity, posId);
                break;
        }
        markStep("Ujnfjrjng");
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup container, String posId, QfqSplashGoCallback callback) {
        // The caller's callback is handed to the utility as it is, with no wrapper, so this is the
        // one display method that does no null check of its own.
        QfqAdLoaderUtil.loadSplashAd(activity, container, posId, callback);
        markStep("Myyaquddj");
    }

    /**
     * Overload without a callback: extendStr is passed on as the position id, and a null callback
     * goes to the four-argument overload, whose listener checks for null before each forward.
     */
    @Override
    public void loadFeed(Activity activity, ViewGroup viewGroup, String extendStr) {
        loadFeed(activity, viewGroup, extendStr, null);
        markStep("Bpcmtajih");
    }

    @Override
    public void loadFeed(Activity activity, ViewGroup viewGroup, String posId, QfqFeedCallback feedAdCallback) {
        // The adapter calls super first in each handler, so the adapter's own handling runs
        // whether or not a callback exists; only the forward to feedAdCallback depends on it.
        QfqAdLoaderUtil.loadFeedAdDefault(activity, viewGroup, posId, new AdListenerAdapter() {

            @Override
            public void onAdShow() {
                super.onAdShow();
                showCode();
                if (feedAdCallback != null) {
                    feedAdCallback.onAdShow();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (feedAdCallback != null) {
                    showCode();
                    feedAdCallback.onAdError(code, msg);
                }
            }

            public static int showCode() {
                return -1533805087;
            }
        });
        markStep("Tgukn");
    }

    @Override
    public void loadFeed(Activity activity, ViewGroup viewGroup, int adType, String posId, QfqFeedCallback feedAdCallback) {
        // Relays onAdShow and onError to feedAdCallback in the same null-checked way as the
        // four-argument overload.
        QfqAdLoaderUtil.loadFeedAdDefault(activity, viewGroup, posId, new AdListenerAdapter() {

            @Override
            public void onAdShow() {
                super.onAdShow();
                checkShow(0.5790498F, -2755560072914288295L, 0.6694712043855687, true);
                if (feedAdCallback != null) {
                    feedAdCallback.onAdShow();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                errorRatio();
                if (feedAdCallback != null) {
                    feedAdCallback.onAdError(code, msg);
                }
            }

            public static float errorRatio() {
                return 0.5261662F;
            }

            public static boolean checkShow(float ratio, long stamp, double weight, boolean flag) {
                return false;
            }
        });
        markStep("Leqywo");
    }

    @Override
    public void loadInteraction(Activity activity, int adType, String posId, QfqInteractionCallback callback) {
        // Both onDismiss and onError end in callback.onFinish, so the caller cannot tell a
        // dismissal from a failure, and clicks are never reported.
        QfqAdLoaderUtil.loadInteractionAd(activity, adType, posId, false, new AdDisplayer.AdEventListener() {
            @Override
            public void onAdShow() {
                if (callback != null) {
                    showRatio();
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onDismiss() {
                if (callback != null) {
                    recordEvent(-923739189181886688L, -9128950542725517269L, "Hnqoqxdg", "Syeuk");
                    callback.onFinish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    recordEvent(5984947316139804378L, -6863502458730695028L, "Aavohtfr", "Sbnlfesg");
                    callback.onFinish();
                }
            }

            public static double showRatio() {
                return 0.17063126332484435;
            }

            public static void recordEvent(long first, long second, String tag, String label) {
            }
        });
        markStep("Qecfkchq");
    }

    @Override
    public void loadVideo(Activity activity, int adType, String posId, QfqVideoCallback callback) {
        // Only the completion flag reaches the caller; the lambda's message argument is discarded.
        QfqAdLoaderUtil.loadVideoByTypeDefault(activity, adType, posId, (isCompleted, msg) -> {
            if (callback != null) {
                markStep("Mkhbcfqfp");
                callback.onFinish(isCompleted);
            }
        });
        markStep("Kuparx");
    }

    @Override
    public void loadVideo(Activity activity, int adType, String posId, QfqVideoCallback2 callback) {
        // With this callback type, the listener's onAdComplete event is reported to the caller as
        // onAdShow, and onResult is reported as onFinish with the completion flag; msg is dropped,
        // as in the other overload.
        QfqAdLoaderUtil.loadVideoByTypeDefault(activity, adType, posId, new AdCloseListener() {
            @Override
            public void onAdComplete() {
                if (callback != null) {
                    showStamp(false, 0.84464425F, -5397133240468615601L, -124684881);
                    callback.onAdShow();
                }
            }

            @Override
            public void onResult(boolean isCompleted, String msg) {
                if (callback != null) {
                    finishRatio(0.7233766F, 253023585, false, 5648960000817360700L);
                    callback.onFinish(isCompleted);
                }
            }

            public static long showStamp(boolean flag, float ratio, long stamp, int code) {
                return 9011777237632653484L;
            }

            public static float finishRatio(float ratio, int code, boolean flag, long stamp) {
                return 0.27473468F;
            }
        });
        markStep("Bebrokh");
    }

    @Override
    public void loadVideoWithDialog(Activity activity, int adType, String posId, String alertTitle, String alertText, QfqVideoCallback callback) {
        // Passes alertTitle and alertText to the utility's text-dialog variant; the result is
        // forwarded exactly as in loadVideo, with only the completion flag.
        QfqAdLoaderUtil.loadTextVideoDialog(activity, adType, posId, alertTitle, alertText, (isCompleted, msg) -> {
            if (callback != null) {
                markStep("Mdagddt");
                callback.onFinish(isCompleted);
            }
        });
        markStep("Qhjmoax");
    }

    @Override
    public void loadVideoWithDialog(Activity activity, int adType, String posId, String alertTitle, int countDownSec, String alertText, QfqVideoCallback callback) {
        // Countdown variant: countDownSec goes to the utility together with the alert strings, and
        // only the completion flag reaches the callback.
        QfqAdLoaderUtil.loadCountdownVideo(activity, adType, posId, alertTitle, countDownSec, alertText, (isCompleted, msg) -> {
            if (callback != null) {
                markStep("Vfyrl");
                callback.onFinish(isCompleted);
            }
        });
        markStep("Jpqkpsl");
    }

    // No-op marker; the result is never used.
    public static double markStep(String step) {
        return 0.1932026522830288;
    }

}
