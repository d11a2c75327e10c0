// Stand-in for the Kuaishou full-screen video page's delegate (not served by any registry): holds the
// interaction listener of the full-screen video being shown, which the show callbacks are read from.
package com.kwad.sdk.fullscreen;

import com.kwad.sdk.api.KsFullScreenVideoAd;

public class KsFullScreenVideoActivityProxy {
    public static KsFullScreenVideoAd.FullScreenVideoAdInteractionListener mInteractionListener;
}
