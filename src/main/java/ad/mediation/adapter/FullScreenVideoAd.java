/*
 * Loads a Kuaishou full-screen video for a slot and plays it at once, relaying play start, click,
 * skip, close and errors to a FullScreenAdCallback. show checks the SDK and the ad id, turns the
 * id into a numeric scene, shows the loading state and loads. It then keeps the first ad in
 * videoAd, binds its listener and plays it. The loading state ends on play start, or in onError
 * for any failure before or after the load.
 */
package ad.mediation.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

import ad.callback.FullScreenAd;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * Kuaishou (ks) full-screen video, shown as soon as it loads.
 */
public class FullScreenVideoAd extends BaseAd implements FullScreenAd {

    /**
     * First ad of the latest load; null until one arrives and replaced by each show call.
     */
    public KsFullScreenVideoAd videoAd;

    public FullScreenVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, true);
    }

    @Override
    public void show(@NonNull FullScreenAdCallback callback) {
        // The 5 matches the type passed to recordShow on play start.
        eventReporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        // A missing load manager or an empty id fails before showLoading is called.
        if (KsAdSDK.getLoadManager() == null || DeviceUtils.isEmptyString(getAdInfo().getAdId())) {
            onError(callback, "快手SDK尚未初始化或广告id为空");
            return;
        }
        KsScene scene;
        try {
            // The ad id must parse as a long: "123" builds a scene, while "12a" lands in the catch
            // and fails.
            scene = new KsScene.Builder(Long.parseLong(getAdInfo().getAdId())).build();
        } catch (NumberFormatException e) {
            onError(callback, "ks广告id不是数字");
            return;
        }
        // adapter is optional; when it is set, this showLoading is matched by showLoadSuccess on
        // play start or in onError.
        if (adapter != null) {
            adapter.showLoading();
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Load errors keep the SDK code and message only in the report text, joined as
                // "code,msg".
                FullScreenVideoAd.this.onError(callback, code + "," + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    // A null or empty list is handled like a load error.
                    FullScreenVideoAd.this.onError(callback, "全屏广告异常");
                    return;
                }
                videoAd = ads.get(0);
                // The listener is attached before showing, so the play start is not missed.
                videoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        onAdEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                        callback.onAdVideoBarClick();
                    }

                    @Override
                    public void onPageDismiss() {
                        onAdEvent("QFQFullScreenVideoAd", "onAdClose", "");
                        callback.onAdClose(getAdInfo().getAdId());
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        // A play error after the show also reaches the caller as 8500, with both
                        // ints formatted into the report message.
                        FullScreenVideoAd.this.onError(callback, String.format("onVideoPlayError,%d,%d", code, extra));
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        // Play end is only reported; the caller hears nothing more until the page
                        // is dismissed.
                        onAdEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        if (adapter != null) {
                            adapter.showLoadSuccess();
                        }
                        onAdEvent("QFQFullScreenVideoAd", "onAdShow", "");
                        callback.onAdShow();
                        recordShow(getAdInfo().getChannel(), 5);
                    }

                    @Override
                    public void onSkippedVideo() {
                        onAdEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                        callback.onSkippedVideo();
                    }
                });
                // Landscape slots play landscape; a null config plays portrait.
                videoAd.showFullScreenVideoAd(getActivity(), adSlot.getOrientation() == QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL
                        ? new KsVideoPlayConfig.Builder().showLandscape(true).build() : null);
            }
        });
    }

    /**
     * Every failure reaches the callback as 8500; the SDK message goes only into the report.
     */
    public final void onError(FullScreenAdCallback callback, String message) {
        // Reached from the pre-load checks, the load listener and the play listener; ending the
        // loading state here keeps a failure from leaving it shown.
        if (adapter != null) {
            adapter.showLoadSuccess();
        }
        onAdEvent("QFQFullScreenVideoAd", "onError", message);
        callback.onError(8500, "全屏广告异常");
    }
}
