// Stand-in for the Kuaishou reward video page's delegate (not served by any registry): holds the
// interaction listener of the rewarded video being shown, which the show callbacks are read from.
package com.kwad.sdk.reward;

import com.kwad.sdk.api.KsRewardVideoAd;

public class KSRewardVideoActivityProxy {
    public static KsRewardVideoAd.RewardAdInteractionListener mInteractionListener;
}
