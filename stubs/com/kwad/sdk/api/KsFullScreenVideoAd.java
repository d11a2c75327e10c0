// Stand-in for a loaded Kuaishou full-screen video (not served by any registry): a show has no screen
// of its own, so it hands the listener to the full-screen page's holder and runs play start, play end
// and page dismiss in order, reading the listener there each time. One show per load.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.fullscreen.KsFullScreenVideoActivityProxy;

public class KsFullScreenVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;
    private boolean enabled = true;

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** config may be null (portrait); the stand-in shows nothing, so orientation does not matter. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (!enabled) {
            return;
        }
        enabled = false;
        KsFullScreenVideoActivityProxy.mInteractionListener = listener;
        main.post(() -> {
            if (KsFullScreenVideoActivityProxy.mInteractionListener == null) {
                return;
            }
            KsFullScreenVideoActivityProxy.mInteractionListener.onVideoPlayStart();
            KsFullScreenVideoActivityProxy.mInteractionListener.onVideoPlayEnd();
            KsFullScreenVideoActivityProxy.mInteractionListener.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
