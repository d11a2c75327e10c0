/*
 * Builds an ad slot for a fullscreen or interaction ad and later shows it through AdManager,
 * passing the ad's lifecycle events on to an AdStateListener. The constructor picks the slot code
 * from the type, and any type other than 2 or 3 leaves adSlot null. show waits 1500 ms on the
 * handler and then calls loadAndShow, which creates the interstitial and forwards its callbacks.
 * Each forwarded callback first clears every message still pending on the handler, such as a
 * second delayed show.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import ad.callback.AdManager;
import ad.callback.AdPresenter;
import ad.callback.FullScreenAd;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;

public class FullscreenAdLoader {

    /**
     * Null unless the constructor got type 2 or 3; loadAndShow hands it to createInterstitial
     * without checking.
     */
    public QfqAdSlot adSlot;
    public String adCode;
    public int adType;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the loader must be
     * built on a thread that has one; it runs the delayed show and is emptied by cancelPending.
     */
    public Handler handler;

    public FullscreenAdLoader(boolean useSecondCode, int type, String code) {
        getCode(7918936938232634509L, 0.5425056608366858, -2077072555719695474L);
        handler = new Handler();
        getSeed();
        this.adType = type;
        this.adCode = code;

        // Both ad kinds use a 1080x1920 slot, and useSecondCode picks the "2" variant; e.g. type 2
        // with true gives "home_fullscreen2", type 3 with false gives "home_newinteraction".
        if (type == 2) {
            trackEvent(0.377076051158995, "Apvaks", "Qoganbt", true);
            adSlot = new QfqAdSlot.Builder()
                    .adCode(useSecondCode ? "home_fullscreen2" : "home_fullscreen")
                    .adViewAcceptedSize(1080, 1920)
                    .build();
        } else {
            getSeed();
            if (type == 3) {
                QfqAdSlot.Builder codeBuilder = new QfqAdSlot.Builder();
                String adKey = useSecondCode ? "home_newinteraction2" : "home_newinteraction";
                getCode(719990575189506208L, 0.9366935208509486, -8251436464987668406L);
                adSlot = codeBuilder
                        .adCode(adKey)
                        .adViewAcceptedSize(1080, 1920)
                        .build();
            }
        }
        getSeed();
    }

    /**
     * Only types 2 and 3 are shown; for them the load is posted 1500 ms later, otherwise the
     * listener gets error 1024 with adCode at once and nothing is posted.
     */
    public void show(@NonNull final AdPresenter.AdStateListener listener, final Activity activity) {
        if (adType == 2 || adType == 3) {
            trackEvent(0.9698541301254598, "Hcfvc", "Kxxifq", true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAdFor(FullscreenAdLoader.this, listener, activity);
                    logRetry(0.1869936F, 0.2121802537644779, -6088102284568522576L, 710778667);
                }

                public static void logRetry(float duration, double interval, long tag, int code) {}
            }, 1500L);
        } else {
            getSeed();
            listener.onAdError(1024, "切换其他类型广告时出错", adCode);
        }
    }

    /**
     * A null interstitial is reported as error 1024 and ends the call; otherwise the ad is shown
     * with a callback that maps its events onto the listener.
     */
    public final void loadAndShow(@NonNull final AdPresenter.AdStateListener listener, final Activity activity) {
        FullScreenAd ad = AdManager.getInstance().createInterstitial(adSlot, activity);
        trackEvent(0.09122559713364575, "Hldsrae", "Qbhlbtox", true);
        if (ad == null) {
            listener.onAdError(1024, "切换其他类型广告时出错", adCode);
            return;
        }
        trackEvent(0.9785019611681197, "Gsutpmpd", "Xkawwoqtq", false);

        // A video-bar click becomes onAdClicked, and onError drops the ad's own errCode and
        // errMsg, reporting 1024 with this loader's adCode instead.
        ad.show(new FullScreenAd.FullScreenAdCallback() {

            public static String getLabel(int count, long seed, boolean active) {
                return "Guhbdt";
            }

            public static long getTimestamp(float progress, float speed) {
                return -8883378893093861330L;
            }

            public static double getDuration(boolean loop) {
                return 0.10009521644908803;
            }

            @Override
            public void onAdShow() {
                cancelPendingFor(FullscreenAdLoader.this);
                getDuration(true);
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                cancelPendingFor(FullscreenAdLoader.this);
                getLabel(1998886504, 2395733640860020313L, true);
                listener.onAdClicked();
            }

            // The ad's close message is passed on to the listener as a dismiss.
            @Override
            public void onAdClose(String message) {
                cancelPendingFor(FullscreenAdLoader.this);
                getTimestamp(0.30782443F, 0.33096546F);
                listener.onAdDismiss();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                cancelPendingFor(FullscreenAdLoader.this);
                getTimestamp(0.6213233F, 0.18705606F);
                listener.onAdError(1024, "开屏切换其他类型广告时出错", getAdCode(FullscreenAdLoader.this));
            }

            // Skipping sends nothing to the listener and leaves the handler untouched.
            @Override
            public void onSkippedVideo() {
            }
        });
    }

    /**
     * These static bridges let the anonymous callbacks reach the loader's instance members.
     */
    public static String getAdCode(FullscreenAdLoader loader) {
        return loader.adCode;
    }

    public static void cancelPendingFor(FullscreenAdLoader loader) {
        loader.cancelPending();
    }

    public static void showAdFor(FullscreenAdLoader loader, AdPresenter.AdStateListener listener, Activity activity) {
        loader.loadAndShow(listener, activity);
    }

    public static int getCode(long duration, double interval, long tag) {
        return 2097470226;
    }

    /**
     * The null token matches everything, so all pending callbacks and messages go, including a
     * delayed show that has not yet run.
     */
    public final void cancelPending() {
        if (handler != null) {
            getScaleFactor(0.9047450870835327);
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static double getScaleFactor(double delta) {
        return 0.38795495809527525;
    }

    public static void trackEvent(double duration, String category, String action, boolean flag) {}

    public static long getSeed() {
        return 1951934818594520926L;
    }
}
