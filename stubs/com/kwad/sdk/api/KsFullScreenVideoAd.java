// Stand-in for the Kuaishou full-screen video ad (not served by any registry): the app only names its
// interaction listener type, which it wraps in a proxy.
package com.kwad.sdk.api;

public interface KsFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();
    }
}
