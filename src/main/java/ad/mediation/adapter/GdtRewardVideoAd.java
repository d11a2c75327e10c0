package ad.mediation.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import ad.callback.RewardVideoAd;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

/**
 * GDT rewarded video. The SDK stand-in has no reward video ad, so the video is GDT's unified
 * interstitial, shown as soon as it is received; the reward is granted when the shown ad closes.
 */
public class GdtRewardVideoAd extends BaseAd implements RewardVideoAd {

    public UnifiedInterstitialAD rewardAd;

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
        rewardAd = new UnifiedInterstitialAD(getActivity(), getAdInfo().getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                rewardAd.show();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                onError(listener, error.getErrorCode() + "," + error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                if (adapter != null) {
                    adapter.showLoadSuccess();
                }
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");
                listener.onAdShow();
                recordShow(getAdInfo().getChannel(), 4);
            }

            @Override
            public void onADClicked() {
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                onAdEvent("QFQRewardVideoAd", "onRewardVerify", "Verify");
                listener.onRewardVerify();
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                listener.onAdClose(getAdInfo().getAdId());
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
                onError(listener, "render fail");
            }
        });
        rewardAd.loadAD();
    }

    /**
     * Every failure reaches the listener as 3400 with this channel and the scene (the channel to try
     * next); the SDK message goes only into the report.
     */
    public final void onError(RewardVideoListener listener, String message) {
        if (adapter != null) {
            adapter.showLoadSuccess();
        }
        onAdEvent("QFQRewardVideoAd", "onError", message);
        listener.onError(3400, "激励视频异常", getAdInfo().getChannel(), getScene());
    }
}
