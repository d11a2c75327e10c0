// Stand-in for the GroMore mediation SDK's rewarded-video ad (not served by any registry): a load
// answers on the main thread (loaded, then cached) and makes the ad ready; a show uses it up and
// plays shown, video complete, reward verified (the requested reward) and closed to the listener.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;
    private GMAdSlotRewardVideo slot;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        ready = false;
        post(() -> {
            AdError error = loadError();
            if (error != null) {
                callback.onRewardVideoLoadFail(error);
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity) {
        GMRewardedAdListener shownTo = listener;
        boolean wasReady = ready;
        ready = false;
        GMAdSlotRewardVideo request = slot;
        post(() -> {
            if (shownTo == null) {
                return;
            }
            if (!wasReady) {
                shownTo.onRewardedAdShowFail(notReady());
                return;
            }
            shownTo.onRewardedAdShow();
            shownTo.onVideoComplete();
            shownTo.onRewardVerify(new RewardItem(request.getRewardName(), request.getRewardAmount()));
            shownTo.onRewardedAdClosed();
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
