// Stand-in for TopOn's native ad view (not served by any registry): the frame a native ad is rendered
// into.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
