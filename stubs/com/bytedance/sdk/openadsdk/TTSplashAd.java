// Stand-in for the Pangle (CSJ) SDK's splash ad (not served by any registry): getSplashView gives a
// plain view sized to the request (the express size, else the image size); once it is on screen the
// listener hears onAdShow, and 3 s later onAdTimeOver; a tap on it is a click. It is a landing-page
// ad (interaction type 3).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    /** Interaction type of an ad that opens a landing page. */
    private static final int INTERACTION_LANDING_PAGE = 3;
    private static final long SHOW_MILLIS = 3000;

    private final Context context;
    private final AdSlot slot;
    private AdInteractionListener listener;
    private View view;

    TTSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The same view on every call. */
    public View getSplashView() {
        if (view == null) {
            boolean express = slot.getExpressViewAcceptedWidth() > 0;
            int width = express ? AdViews.dpToPx(context, slot.getExpressViewAcceptedWidth())
                    : slot.getImgAcceptedWidth();
            int height = express ? AdViews.dpToPx(context, slot.getExpressViewAcceptedHeight())
                    : slot.getImgAcceptedHeight();
            View created = AdViews.create(context, slot.getCodeId(), width, height);
            created.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, INTERACTION_LANDING_PAGE);
                }
            });
            AdViews.whenShown(created, () -> {
                if (listener == null) {
                    return;
                }
                listener.onAdShow(created, INTERACTION_LANDING_PAGE);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }, SHOW_MILLIS);
            });
            view = created;
        }
        return view;
    }
}
