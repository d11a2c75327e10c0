// Stand-in for the GroMore mediation SDK's full-screen video ad (not served by any registry): a
// load answers on the main thread (loaded, then cached) and makes the ad ready; a show uses it up
// and plays shown, video complete and closed to the listener.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;
    private boolean ready;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        ready = false;
        post(() -> {
            AdError error = loadError();
            if (error != null) {
                callback.onFullVideoLoadFail(error);
                return;
            }
            ready = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void showFullAd(Activity activity) {
        GMFullVideoAdListener shownTo = listener;
        boolean wasReady = ready;
        ready = false;
        post(() -> {
            if (shownTo == null) {
                return;
            }
            if (!wasReady) {
                shownTo.onFullVideoAdShowFail(notReady());
                return;
            }
            shownTo.onFullVideoAdShow();
            shownTo.onVideoComplete();
            shownTo.onFullVideoAdClosed();
        });
    }
}
