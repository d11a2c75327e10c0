package ad.callback;

import androidx.annotation.NonNull;

/**
 * A rewarded video ad. show and setListener both load and play it, reporting to the listener.
 */
public interface RewardVideoAd {
    void show(@NonNull RewardVideoListener listener, boolean flag);

    void setListener(@NonNull RewardVideoListener listener);

    interface RewardVideoListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onSkippedVideo();

        void onRewardVerify();

        /** The ad closed; msg carries the ad id or the close reason. */
        void onAdClose(String msg);

        /** The ad failed on curChannel; nextChannel is the channel to try instead, if any. */
        void onError(int code, String msg, String curChannel, String nextChannel);

        void onVideoError(int code, String msg);

        void onDownloadFinished();

        void onInstalled();
    }
}
