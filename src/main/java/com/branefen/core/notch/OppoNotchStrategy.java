/*
 * Detects a notch through a vendor system feature and reports a fixed height.
 */
package com.branefen.core.notch;

import android.content.Context;

public class OppoNotchStrategy implements NotchStrategy {

    // oppo 刘海高度固定为 80px
    private static final int OPPO_NOTCH_HEIGHT = 80;

    @Override
    public boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            // Throwable is caught, so any failure, even an Error, reads as no notch.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable e) {
        }
        return ret;
    }

    @Override
    public int getNotchHeight(Context context) {
        // Pixels, not scaled by screen density.
        return OPPO_NOTCH_HEIGHT;
    }
}
