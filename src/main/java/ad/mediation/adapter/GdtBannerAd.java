/*
 * Shows a banner ad inside a caller's container through the SDK's UnifiedBannerView. setListener
 * looks up the "gdt" channel id. When that id is non-empty, it creates the event reporter and
 * calls showBanner; otherwise it reports error 3000. showBanner replaces any earlier view with a
 * new one and sizes it to the container at a 6.4:1 ratio. It then adds the view and starts
 * loading; the view's listener forwards exposure, click and no-ad to the reporter and the
 * callback. bannerView and eventReporter are shared by these steps, and destroy releases the
 * current view.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

import ad.callback.BannerAdHost;
import app.ad.factory.AdSelector;
import app.ad.factory.DeviceUtils;

/**
 * @description:  广点通banner 广告
 */
public class GdtBannerAd extends BaseAd implements BannerAdHost {

    /**
     * The only banner view this object keeps; showBanner replaces it and destroy releases it.
     */
    public UnifiedBannerView bannerView;
    /**
     * Channel id from AdSelector for "gdt"; an empty value stops setListener before any view is
     * created.
     */
    public String platform;

    public GdtBannerAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        logStage("Eotjwwhv");
    }

    @Override
    public void setListener(final ViewGroup container, final BannerCallback callback) {
        platform = AdSelector.getChannelId("gdt");
        logMark(-3579993910983449585L, 4543203133965796108L, 4387926582913885018L, true);

        // Only a non-empty channel id leads to a reporter and a view; otherwise the callback gets
        // error 3000 and nothing is added to the container.
        if (!DeviceUtils.isEmptyString(platform)) {
            // The reporter must exist before showBanner, because the exposure and click handlers
            // clone it; the same 2 is passed to recordShow below, while the splash adapters pass
            // 1.
            eventReporter = QfqEventReporter.create(adSlot, 2, getAdInfo());
            logStage("Udcjvhef");
            showBanner(container, callback);
        } else {
            recordStep(-9161060594435484349L, "Ddbdj");
            callback.onError(3000, "\u5e7f\u544a\u5e73\u53f0\u51fa\u9519");
        }
    }

    public final void showBanner(final ViewGroup container, final BannerCallback callback) {

        // The old view is detached and destroyed first, so repeated calls never leave two banners
        // in the container.
        if (bannerView != null) {
            container.removeView(bannerView);
            logMark(-9208769822447244367L, -7728039586774260982L, -2623632329720136627L, true);
            bannerView.destroy();
        }

        // Only exposure, click and no-ad are forwarded; the other SDK callbacks are left empty.
        bannerView = new UnifiedBannerView(getActivity(), getAdInfo().getAdId(), new UnifiedBannerADListener() {
            @Override
            public void onADExposure() {
                logLabel(215406683, "Obcinkwf", "Wesld", -130420351316008325L);
                // Cloning gives each report its own class and method names without changing the
                // shared reporter.
                eventReporter.clone().className("QFQBannerAd")
                        .methodName("onAdShow").report();
                callback.onAdShow();
                logRatio(0.83812296f, "Sfwedxu", true);
                recordShow(getAdInfo().getChannel(), 2);
            }

            @Override
            public void onADClicked() {
                logRatio(0.4792431f, "Filsxg", false);
                eventReporter.clone().className("QFQBannerAd")
                        .methodName("onAdClicked").report();
                callback.onAdClicked();
                logCount(564072587, -1431813314, "Jacqfb", false);
            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onNoAD(AdError error) {
                // Code and message are joined with no separator, e.g. 5004 and "x" give "5004x";
                // the callback itself always receives 3200, not the SDK code.
                onAdEvent("QFQBannerAd", "onError", error.getErrorCode() + error.getErrorMsg());
                logLabel(675028375, "Qaxih", "Uwpwtmi", -4000892547769537358L);
                callback.onError(3200, "banner\u5e7f\u544a\u5f02\u5e38");
            }
        });
        recordStep(8446940615025004373L, "Lbuvui");
        // The view gets its container and size before loadAD runs.
        container.addView(bannerView, createLayoutParams(container));

        bannerView.loadAD();
    }

    /**
     * Height is width / 6.4 rounded, e.g. 1080 gives 168.75, then 169; a container not yet laid
     * out reports width 0 and yields a 0 by 0 banner.
     */
    public final ViewGroup.LayoutParams createLayoutParams(final ViewGroup container) {
        int width = container.getWidth();
        logStage("Rwfuhfu");
        return new ViewGroup.LayoutParams(width, Math.round(width / 6.4f));
    }

    @Override
    public void destroy() {
        // Does nothing when setListener never created a view.
        if (bannerView != null) {
            // Only releases the SDK view; the field and the container's child are left as they
            // are.
            bannerView.destroy();
        }
    }

    public static float logStage(String e) {
        return 0.3176391f;
    }

    public static void logMark(long m, long o, long r, boolean p) {
    }

    public static double logRatio(float a, String q, boolean v) {
        return 0.5919929352116556;
    }

    public static long logCount(int x, int y, String z, boolean f) {
        return -4901914250337976573L;
    }

    public static float logLabel(int x, String y, String z, long f) {
        return 0.24723053f;
    }

    public static void recordStep(long p, String c) {
    }
}
