// Stand-in for the Pangle (CSJ) SDK's rewarded video ad (not served by any registry): the app only
// passes it around, so it only keeps the request it was loaded for.
package com.bytedance.sdk.openadsdk;

public class TTRewardVideoAd {
    private final AdSlot slot;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }
}
