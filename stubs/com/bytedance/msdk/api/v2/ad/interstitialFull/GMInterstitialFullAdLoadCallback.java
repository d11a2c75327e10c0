// Stand-in for the GroMore mediation SDK's full-screen interstitial load callback (not served by
// any registry).
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullLoadFail(AdError adError);

    void onInterstitialFullCached();

    void onInterstitialFullAdLoad();
}
