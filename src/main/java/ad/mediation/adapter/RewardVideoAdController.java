package ad.mediation.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsRewardVideoAd;

import ad.callback.RewardVideoAd;
import app.ad.factory.DeviceUtils;
import app.ad.factory.RewardVideoManager;
import app.ads.callback.AdInteractionListener;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * Kuaishou (ks) rewarded video through the shared RewardVideoManager, which shows a cached ad or
 * fetches and shows one. After close the used ad is removed and the next one preloaded.
 */
public class RewardVideoAdController extends BaseAd implements RewardVideoAd {

    public RewardVideoAdController(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity) {
        super(adSlot, adInfo, scene, activity, true);
    }

    @Override
    public void show(@NonNull RewardVideoListener listener, boolean flag) {
        // Each call shows the cached ad or starts a new load; the flag is not read.
        setListener(listener);
    }

    @Override
    public void setListener(@NonNull RewardVideoListener listener) {
        // A new reporter of type 4 is created on every call.
        eventReporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        String adId = getAdInfo().getAdId();
        if (DeviceUtils.isEmptyString(adId)) {
            onError(listener, "ks广告id为空");
            return;
        }
        RewardVideoManager manager = RewardVideoManager.getInstance();
        if (adapter != null) {
            adapter.showLoading();
        }
        AdInteractionListener interactionListener = new AdInteractionListener() {
            @Override
            public void onError(int code, String msg) {
                RewardVideoAdController.this.onError(listener, code + "," + msg);
            }

            @Override
            public void onPageDismiss() {
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                listener.onAdClose(adId);
                // Drops the used ad and preloads the next one for this ad code.
                manager.removeAd(adSlot.getAdCode());
            }

            @Override
            public void onSkippedVideo() {
                onAdEvent("QFQRewardVideoAd", "onSkippedVideo", "");
                listener.onSkippedVideo();
            }

            @Override
            public void onVideoPlayStart() {
                if (adapter != null) {
                    adapter.showLoadSuccess();
                }
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");
                listener.onAdShow();
                recordShow(getAdInfo().getChannel(), 4);
            }

            @Override
            public void onVideoPlayEnd() {
                onAdEvent("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                onAdEvent("QFQRewardVideoAd", "onError", String.format("onVideoPlayError,%d,%d", what, extra));
                listener.onVideoError(8400, "激励视频异常");
            }

            @Override
            public void onRewardVerify() {
                onAdEvent("QFQRewardVideoAd", "onRewardVerify", "Verify");
                listener.onRewardVerify();
            }

            @Override
            public void onAdClicked() {
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }
        };
        // The manager's own loadAd looks its ad id up again, so its steps are taken here with this
        // adapter's id: show a fresh cached ad, otherwise drop what is held and fetch, which shows
        // the ad once loaded.
        manager.orientation = adSlot.getOrientation();
        KsRewardVideoAd cached = manager.adCache.get(adId);
        if (cached != null && cached.isAdEnable()) {
            manager.ksRewardVideoAd = cached;
            manager.pendingAdId = adId;
            manager.showAd(getActivity(), interactionListener);
        } else {
            manager.adCache.remove(adId);
            manager.ksRewardVideoAd = null;
            manager.fetchAd(getActivity(), adId, interactionListener);
        }
    }

    /**
     * Every failure reaches the listener as 8400 with this channel and the scene (the channel to try
     * next); the SDK message goes only into the report.
     */
    public final void onError(RewardVideoListener listener, String message) {
        if (adapter != null) {
            adapter.showLoadSuccess();
        }
        onAdEvent("QFQRewardVideoAd", "onError", message);
        listener.onError(8400, "激励视频异常", getAdInfo().getChannel(), getScene());
    }
}
