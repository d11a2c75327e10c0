/*
 * Builds javascript: URLs that call page functions when a video or reward ad closes or fails, and
 * passes them to the listener's onAdMessage; a null listener means nothing is sent.
 */
package ad.callback.util;

import app.ad.factory.DeviceUtils;
import app.ad.fullscreen.view.AdEventListener;

public class VideoJsBridge {
    public static void notifyVideoClose(AdEventListener adEventListener, String ji) {
        if (adEventListener != null) {
            // A non-empty ji is inserted as the call argument without change, e.g. "1" gives
            // javascript:QFQ.onVideoAdClose(1).
            adEventListener.onAdMessage(!DeviceUtils.isEmptyString(ji) ? "javascript:QFQ.onVideoAdClose(" + ji + ")" : "javascript:QFQ.onVideoAdClose()");
        }
    }

    public static void notifyRewardClose(AdEventListener adEventListener) {
        if(adEventListener != null) {
            adEventListener.onAdMessage("javascript:rewardVideoClose()");
        }
    }

    public static void notifyVideoError(AdEventListener adEventListener) {
        if (adEventListener != null) {
            adEventListener.onAdMessage("javascript:QFQ.onVideoAdError()");
        }
    }
}
