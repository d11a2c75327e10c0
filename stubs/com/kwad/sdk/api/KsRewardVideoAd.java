// Stand-in for a loaded Kuaishou rewarded video (not served by any registry): a show has no screen of
// its own, so it hands the listener to the reward page's holder and runs play start, play end, reward
// and page dismiss in order, reading the listener there each time. One show per load.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.reward.KSRewardVideoActivityProxy;

public class KsRewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private boolean enabled = true;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** config may be null (portrait); the stand-in shows nothing, so orientation does not matter. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (!enabled) {
            return;
        }
        enabled = false;
        KSRewardVideoActivityProxy.mInteractionListener = listener;
        main.post(() -> {
            if (KSRewardVideoActivityProxy.mInteractionListener == null) {
                return;
            }
            KSRewardVideoActivityProxy.mInteractionListener.onVideoPlayStart();
            KSRewardVideoActivityProxy.mInteractionListener.onVideoPlayEnd();
            KSRewardVideoActivityProxy.mInteractionListener.onRewardVerify();
            KSRewardVideoActivityProxy.mInteractionListener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onVideoSkipToEnd(long playDuration);
    }
}
