/*
 * Loads a GDT unified interstitial in full-screen mode and shows it once its video is cached,
 * relaying exposure, click, close and errors to a FullScreenAdCallback. show checks the id, shows
 * the loading state, creates the ad with its listener and calls loadFullScreenAD; showFullScreenAD
 * runs only from onVideoCached. No-ad and render failures both go through onError, which ends the
 * loading state and reports 3500.
 */
package ad.mediation.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import ad.callback.FullScreenAd;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * GDT full-screen video through the unified interstitial's full-screen load and show. The ad is
 * shown once its video is cached.
 */
public class InterstitialAd2 extends BaseAd implements FullScreenAd {

    /**
     * Latest ad; replaced by each show call and used by its own listener for the cached-video
     * show.
     */
    public UnifiedInterstitialAD interstitialAd;

    public InterstitialAd2(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, true);
    }

    @Override
    public void show(@NonNull FullScreenAdCallback callback) {
        // The 5 matches the type passed to recordShow on exposure.
        eventReporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        if (DeviceUtils.isEmptyString(getAdInfo().getAdId())) {
            onError(callback, "gdt广告id为空");
            return;
        }
        if (adapter != null) {
            adapter.showLoading();
        }
        // Set before loadFullScreenAD runs, so the field is in place when onVideoCached reads it.
        interstitialAd = new UnifiedInterstitialAD(getActivity(), getAdInfo().getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
            }

            @Override
            public void onVideoCached() {
                interstitialAd.showFullScreenAD(getActivity());
            }

            @Override
            public void onNoAD(AdError error) {
                // Resolves to this class's onError(callback, message), since the listener declares
                // no such method.
                onError(callback, error.getErrorCode() + "," + error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                if (adapter != null) {
                    adapter.showLoadSuccess();
                }
                // Reported under the same event name as the Kuaishou full-screen video, so both
                // channels share one event stream.
                onAdEvent("QFQFullScreenVideoAd", "onAdShow", "");
                callback.onAdShow();
                recordShow(getAdInfo().getChannel(), 5);
            }

            @Override
            public void onADClicked() {
                onAdEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                callback.onAdVideoBarClick();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                onAdEvent("QFQFullScreenVideoAd", "onAdClose", "");
                callback.onAdClose(getAdInfo().getAdId());
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
                // The SDK gives no detail for a render failure, so a fixed text goes into the
                // report.
                onError(callback, "render fail");
            }
        });
        interstitialAd.loadFullScreenAD();
    }

    /**
     * Every failure reaches the callback as 3500; the SDK message goes only into the report.
     */
    public final void onError(FullScreenAdCallback callback, String message) {
        if (adapter != null) {
            adapter.showLoadSuccess();
        }
        onAdEvent("QFQFullScreenVideoAd", "onError", message);
        callback.onError(3500, "全屏广告异常");
    }
}
