package ad.mediation.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.callback.RewardVideoAd;
import ad.init.AdSdkManager;
import app.ad.factory.AdLoader;
import app.ads.callback.FullScreenAdCallback;
import app.ads.callback.RewardAdCallback;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * Pangle (csj) rewarded video. It uses a cached reward ad when one is available, otherwise it
 * requests one, and preloads the next after close. The SDK stand-in's TTRewardVideoAd has no
 * listener or show member, so the loaded reward ad is played as the slot's full-screen video, whose
 * completion grants the reward.
 */
public class RewardVideoAdWrapper extends BaseAd implements RewardVideoAd {

    public TTRewardVideoAd rewardAd;
    public TTFullScreenVideoAd videoAd;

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
        AdLoader.getInstance().dispatchAd(adSlot, getAdInfo(), 5, new FullScreenAdCallback() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                videoAd = ad;
                // The listener is attached before showing, so onAdShow is not missed.
                videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
                        // The reward is granted only here, when the video completes.
                        onAdEvent("QFQRewardVideoAd", "onRewardVerify", "Verify");
                        listener.onRewardVerify();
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
                        videoAd.showFullScreenVideoAd(getActivity());
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                RewardVideoAdWrapper.this.onError(listener, msg);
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
