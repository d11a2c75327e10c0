// Stand-in for the GroMore mediation SDK's full-screen interstitial ad (not served by any
// registry): a load answers on the main thread (loaded, then cached) and makes the ad ready; a
// show uses it up and plays shown and closed to the listener.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        ready = false;
        post(() -> {
            AdError error = loadError();
            if (error != null) {
                callback.onInterstitialFullLoadFail(error);
                return;
            }
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        GMInterstitialFullAdListener shownTo = listener;
        boolean wasReady = ready;
        ready = false;
        post(() -> {
            if (shownTo == null) {
                return;
            }
            if (!wasReady) {
                shownTo.onInterstitialFullShowFail(notReady());
                return;
            }
            shownTo.onInterstitialFullShow();
            shownTo.onInterstitialFullClosed();
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
