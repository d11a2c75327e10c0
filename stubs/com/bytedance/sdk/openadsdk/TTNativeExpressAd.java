// Stand-in for the Pangle (CSJ) SDK's template ("express") ad (not served by any registry): render
// builds a plain view sized to the request and reports it on the main thread; the view reports its
// show once on screen and its clicks. As an interstitial it has no container: a show (one per load)
// runs the shown and dismissed callbacks in order. It is a landing-page ad (interaction type 3).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /** Interaction type of an ad that opens a landing page. */
    private static final int INTERACTION_LANDING_PAGE = 3;

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTAppDownloadListener downloadListener;
    private View view;
    private boolean shown;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_LANDING_PAGE;
    }

    public void render() {
        float width = slot.getExpressViewAcceptedWidth();
        float height = slot.getExpressViewAcceptedHeight();
        View rendered = AdViews.create(context, slot.getCodeId(), AdViews.dpToPx(context, width),
                AdViews.dpToPx(context, height));
        rendered.setOnClickListener(v -> {
            if (listener != null && !destroyed) {
                listener.onAdClicked(v, INTERACTION_LANDING_PAGE);
            }
        });
        AdViews.whenShown(rendered, () -> {
            if (listener != null && !destroyed && !shown) {
                shown = true;
                listener.onAdShow(rendered, INTERACTION_LANDING_PAGE);
            }
        });
        view = rendered;
        TTAdSdk.post(() -> {
            if (listener != null && !destroyed) {
                listener.onRenderSuccess(rendered, width, height);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        if (view == null || shown || destroyed) {
            return;
        }
        shown = true;
        TTAdSdk.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow(view, INTERACTION_LANDING_PAGE);
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
