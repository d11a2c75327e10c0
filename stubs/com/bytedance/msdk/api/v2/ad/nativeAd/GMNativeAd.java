// Stand-in for the GroMore mediation SDK's express native ad (not served by any registry): render
// builds, on the main thread, a plain view of the requested size and reports it rendered; once the
// app has placed the view the listener hears onAdShow. A tap on the view is a click, a long press
// a dislike.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMNativeAd extends GMBaseAd {
    private final int width;
    private final int height;
    private GMNativeExpressAdListener listener;
    private TTDislikeCallback dislikeCallback;
    private View expressView;

    GMNativeAd(Activity activity, String adUnitId, int width, int height) {
        super(activity, adUnitId);
        this.width = width;
        this.height = height;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        post(() -> {
            View view = adView(width, height);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
            view.setOnLongClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onShow();
                    dislikeCallback.onSelected(0, "不感兴趣");
                }
                return true;
            });
            expressView = view;
            if (listener != null) {
                listener.onRenderSuccess(width, height);
            }
            post(() -> {
                if (view.getParent() != null && listener != null) {
                    listener.onAdShow();
                }
            });
        });
    }

    public View getExpressView() {
        return expressView;
    }

    public void destroy() {
        if (expressView != null && expressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
        expressView = null;
        listener = null;
    }
}
