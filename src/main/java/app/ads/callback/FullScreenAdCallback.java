/*
 * Receives a loaded TTFullScreenVideoAd, or an error code and message instead.
 */
package app.ads.callback;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public interface FullScreenAdCallback extends BaseAdListener {
    void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

    void onError(int code, String msg);
}
