// Stand-in for TopOn's loaded native ad (not served by any registry): renders through the app's
// renderer into an ATNativeAdView; prepare reports the impression (once) and wires clicks.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ATAdInfo info;
    private final CustomNativeAd ad;
    private ATNativeEventExListener eventListener;
    /** Kept for the close button; the stand-in view has none, so it is never called. */
    private ATNativeDislikeListener dislikeListener;
    private boolean impressed;

    public NativeAd(String placementId, CustomNativeAd ad) {
        this.info = new ATAdInfo(placementId);
        this.ad = ad;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View view = renderer.createView(adView.getContext(), info.getNetworkFirmId());
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        adView.addView(view);
        renderer.renderAdView(view, ad);
    }

    /** Click views and layout params are optional; with none, the whole ad view takes clicks. */
    public void prepare(ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams params) {
        View.OnClickListener click = v -> {
            if (eventListener != null) {
                eventListener.onAdClicked(adView, info);
            }
        };
        if (clickViews == null || clickViews.isEmpty()) {
            adView.setOnClickListener(click);
        } else {
            for (View v : clickViews) {
                v.setOnClickListener(click);
            }
        }
        if (impressed) {
            return;
        }
        impressed = true;
        main.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(adView, info);
            }
        });
    }

    public void destroy() {
        eventListener = null;
        dislikeListener = null;
    }
}
