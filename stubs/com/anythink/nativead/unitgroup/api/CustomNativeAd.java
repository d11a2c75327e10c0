// Stand-in for TopOn's per-network native ad (not served by any registry): an express ad whose media
// view is a plain "AD <id>" view of the requested size.
package com.anythink.nativead.unitgroup.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CustomNativeAd {
    private final Context context;
    private final String placementId;
    private final int width;
    private final int height;

    public CustomNativeAd(Context context, String placementId, int width, int height) {
        this.context = context;
        this.placementId = placementId;
        this.width = width;
        this.height = height;
    }

    /** The arguments (the host area and its width) are not needed: the view has the requested size. */
    public View getAdMediaView(Object... args) {
        TextView view = new TextView(context);
        view.setText("AD " + placementId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 204, 0));
        // Minimum sizes rather than layout params, as the host may add it with its own params.
        view.setMinWidth(Math.max(width, 0));
        view.setMinHeight(Math.max(height, 0));
        return view;
    }

    public boolean isNativeExpress() {
        return true;
    }
}
