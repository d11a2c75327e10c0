// Stand-in for the GroMore mediation SDK's banner ad (not served by any registry): a load answers
// on the main thread with a plain banner view of the requested size; once the app has placed the
// view, the listener hears onAdShow, and a tap on it onAdClicked.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        post(() -> {
            AdError error = loadError();
            if (error != null) {
                callback.onAdFailedToLoad(error);
                return;
            }
            View view = adView(slot.getWidth(), slot.getHeight());
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            bannerView = view;
            callback.onAdLoaded();
            post(() -> {
                if (bannerView == view && view.getParent() != null && listener != null) {
                    listener.onAdShow();
                }
            });
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
        listener = null;
    }
}
