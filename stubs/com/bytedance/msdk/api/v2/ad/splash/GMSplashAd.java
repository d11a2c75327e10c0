// Stand-in for the GroMore mediation SDK's splash ad (not served by any registry): a load answers on
// the main thread and makes the ad ready; a show uses it up, puts a plain view of the requested size
// in the container, tells the listener onAdShow and, 3 s later, onAdDismiss. A tap on it is a click.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMBaseAd {
    private static final long SHOW_MILLIS = 3000;

    private GMSplashAdListener listener;
    private GMAdSlotSplash slot;
    private boolean ready;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /** The answer is posted at once, so it never runs into the slot's timeout. */
    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        this.slot = slot;
        ready = false;
        post(() -> {
            AdError error = loadError();
            if (error != null) {
                callback.onSplashAdLoadFail(error);
                return;
            }
            ready = true;
            callback.onSplashAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container) {
        GMSplashAdListener shownTo = listener;
        boolean wasReady = ready;
        ready = false;
        post(() -> {
            if (shownTo == null) {
                return;
            }
            if (!wasReady) {
                shownTo.onAdShowFail(notReady());
                return;
            }
            View view = adView(0, 0);
            view.setLayoutParams(new ViewGroup.LayoutParams(slot.getWidth(), slot.getHeight()));
            view.setOnClickListener(v -> shownTo.onAdClicked());
            container.addView(view);
            shownTo.onAdShow();
            new Handler(Looper.getMainLooper()).postDelayed(shownTo::onAdDismiss, SHOW_MILLIS);
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
