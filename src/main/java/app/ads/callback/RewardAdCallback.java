/*
 * Receives a loaded TTRewardVideoAd, or an error code and message instead.
 */
package app.ads.callback;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface RewardAdCallback extends BaseAdListener {
    void onRewardVideoAdLoad(TTRewardVideoAd ad);

    void onError(int code, String msg);
}
