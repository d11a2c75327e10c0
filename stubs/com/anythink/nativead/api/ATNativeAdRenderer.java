// Stand-in for TopOn's native ad renderer contract (not served by any registry): the app builds the
// ad's view and fills it from the ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer<T> {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, T ad);
}
