package ad.mediation.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.callback.RewardVideoAd;
import ad.init.AdSdkManager;
import app.ad.factory.AdLoader;
import app.ads.callback.RewardAdCallback;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * Pangle (csj) rewarded video. It uses a cached reward ad when one is available, otherwise it
 * requests one, and preloads the next after close.
 */
public class RewardVideoAdWrapper extends BaseAd implements RewardVideoAd {

    public TTRewardVideoAd rewardAd;

    public RewardVideoAdWrapper(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity) {
        super(adSlot, adInfo, scene, activity, true);
    }

    @Override
    public void show(@NonNull RewardVideoListener listener, boolean flag) {
        // Each call takes the cached ad or starts a new load; the flag is not read.
        setListener(listener);
    }

    @Override
    public void setListener(@NonNull RewardVideoListener listener) {
        // Without an ad manager, this fails with 2400 and makes no request.
        if (AdSdkManager.getInstance().getAdManager() == null) {
            listener.onError(2400, "激励视频异常", getAdInfo().getChannel(), getScene());
            return;
        }
        // A new reporter of type 4 is created on every call.
        eventReporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        if (adapter != null) {
            adapter.showLoading();
        }
        rewardAd = AdLoader.getInstance().popRewardAd(getAdInfo());
        if (rewardAd != null) {
            play(listener);
            return;
        }
        AdLoader.getInstance().dispatchAd(adSlot, getAdInfo(), 4, new RewardAdCallback() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardAd = ad;
                play(listener);
            }

            @Override
            public void onError(int code, String msg) {
                RewardVideoAdWrapper.this.onError(listener, msg);
            }
        });
    }

    public final void play(@NonNull RewardVideoListener listener) {
        // The listener is attached before showing, so onAdShow is not missed.
        rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (adapter != null) {
                    adapter.showLoadSuccess();
                }
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");
                listener.onAdShow();
                recordShow(getAdInfo().getChannel(), 4);
            }

            @Override
            public void onAdVideoBarClick() {
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                listener.onAdClose(getAdInfo().getAdId());
                // The next reward ad is preloaded with a null listener, for popRewardAd.
                AdLoader.getInstance().dispatchAd(adSlot, getAdInfo(), 4, null);
            }

            @Override
            public void onVideoComplete() {
                onAdEvent("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoError() {
                onAdEvent("QFQRewardVideoAd", "onError", "onVideoError");
                listener.onVideoError(2400, "激励视频异常");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Only a verified reward is passed on.
                if (rewardVerify) {
                    onAdEvent("QFQRewardVideoAd", "onRewardVerify", "Verify");
                    listener.onRewardVerify();
                }
            }

            @Override
            public void onSkippedVideo() {
                onAdEvent("QFQRewardVideoAd", "onSkippedVideo", "");
                listener.onSkippedVideo();
            }
        });
        // Showing is posted to the activity's UI thread, whichever thread called this.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardAd.showRewardVideoAd(getActivity());
            }
        });
    }

    /**
     * Every failure reaches the listener as 2400 with this channel and the scene (the channel to try
     * next); the SDK message goes only into the report.
     */
    public final void onError(RewardVideoListener listener, String message) {
        if (adapter != null) {
            adapter.showLoadSuccess();
        }
        onAdEvent("QFQRewardVideoAd", "onError", message);
        listener.onError(2400, "激励视频异常", getAdInfo().getChannel(), getScene());
    }
}
