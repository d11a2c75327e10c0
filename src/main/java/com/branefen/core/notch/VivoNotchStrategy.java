/*
 * Asks a vendor feature class, by reflection, whether the notch feature is supported, and converts
 * a fixed 27 dp to pixels for the height.
 */
package com.branefen.core.notch;

import android.content.Context;

import java.lang.reflect.Method;

import app.calendar.util.DisplayUtils;

public class VivoNotchStrategy implements NotchStrategy {

    private static final int VIVO_NOTCH = 0x00000020;//是否有刘海

    @Override
    public boolean hasNotch(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", Integer.class);
            // A missing class or method, or any failure during the call, ends in the false below.
            return (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (Exception e) {
        }
        return false;
    }

    // 刘海高度 27dp
    @Override
    public int getNotchHeight(Context context) {
        return DisplayUtils.dpToPx(context, 27f);
    }
}
