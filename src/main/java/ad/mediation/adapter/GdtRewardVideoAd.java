/*
 * Loads a GDT rewarded video and plays it once it is cached, relaying exposure, reward, click,
 * close and errors to a RewardVideoListener. setListener checks the id, shows the loading state,
 * creates the RewardVideoAD with its listener and starts the load; showAD is called only from
 * onVideoCached. Exposure ends the loading state and records the show, and errors end it through
 * onError. The scene given to the constructor comes back on error as the next channel.
 */
package ad.mediation.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import ad.callback.RewardVideoAd;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * GDT rewarded video, shown as soon as its video is cached.
 */
public class GdtRewardVideoAd extends BaseAd implements RewardVideoAd {

    /**
     * Latest created ad; replaced on each setListener call and read by its own listener once the
     * video is cached.
     */
    public RewardVideoAD rewardAd;

    public GdtRewardVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity) {
        super(adSlot, adInfo, scene, activity, true);
    }

    @Override
    public void show(@NonNull RewardVideoListener listener, boolean flag) {
        // Each call starts a new load; the flag is not read.
        setListener(listener);
    }

    @Override
    public void setListener(@NonNull RewardVideoListener listener) {
        // The 4 matches the type passed to recordShow on exposure.
        eventReporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        if (DeviceUtils.isEmptyString(getAdInfo().getAdId())) {
            onError(listener, "gdt广告id为空");
            return;
        }
        if (adapter != null) {
            adapter.showLoading();
        }
        // The field is set before loadAD runs, so onVideoCached can call showAD on it.
        rewardAd = new RewardVideoAD(getActivity(), getAdInfo().getAdId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                // Plays from the cache callback; onADLoad is left empty.
                rewardAd.showAD();
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                if (adapter != null) {
                    adapter.showLoadSuccess();
                }
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");
                listener.onAdShow();
                recordShow(getAdInfo().getChannel(), 4);
            }

            @Override
            public void onReward() {
                onAdEvent("QFQRewardVideoAd", "onRewardVerify", "Verify");
                listener.onRewardVerify();
            }

            @Override
            public void onADClick() {
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            // Completion is only reported; the reward arrives through onReward.
            @Override
            public void onVideoComplete() {
                onAdEvent("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onADClose() {
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                listener.onAdClose(getAdInfo().getAdId());
            }

            @Override
            public void onError(AdError error) {
                GdtRewardVideoAd.this.onError(listener, error.getErrorCode() + "," + error.getErrorMsg());
            }
        });
        rewardAd.loadAD();
    }

    /**
     * Every failure reaches the listener as 3400 with this channel and the scene (the channel to try
     * next); the SDK message goes only into the report.
     */
    public final void onError(RewardVideoListener listener, String message) {
        // Also runs for the empty-id case, where showLoading was never called.
        if (adapter != null) {
            adapter.showLoadSuccess();
        }
        onAdEvent("QFQRewardVideoAd", "onError", message);
        listener.onError(3400, "激励视频异常", getAdInfo().getChannel(), getScene());
    }
}
