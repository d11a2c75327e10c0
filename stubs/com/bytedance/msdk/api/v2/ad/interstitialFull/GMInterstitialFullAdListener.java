// Stand-in for the GroMore mediation SDK's full-screen interstitial event listener (not served by
// any registry).
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();

    void onInterstitialFullClick();

    void onVideoComplete();

    void onSkippedVideo();

    void onInterstitialFullClosed();

    void onAdLeftApplication();

    void onAdOpened();

    void onInterstitialFullShowFail(AdError adError);

    void onVideoError();
}
