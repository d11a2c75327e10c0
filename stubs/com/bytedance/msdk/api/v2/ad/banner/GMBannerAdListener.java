// Stand-in for the GroMore mediation SDK's banner event listener (not served by any registry).
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdListener {
    void onAdShowFail(AdError adError);

    void onAdClosed();

    void onAdClicked();

    void onAdLeftApplication();

    void onAdOpened();

    void onAdShow();
}
