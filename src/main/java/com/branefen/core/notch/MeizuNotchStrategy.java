/*
 * Detects a notch through a Flyme feature flag read by reflection and takes its height from a
 * system dimension resource.
 */
package com.branefen.core.notch;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

import java.lang.reflect.Field;

public class MeizuNotchStrategy implements NotchStrategy {

    @Override
    public boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            Class<?> unit = Class.forName("flyme.config.FlymeFeature");
            Field field = unit.getDeclaredField("IS_FRINGE_DEVICE");
            // The field is static, so get takes null; a missing class or field leaves ret false.
            ret = (Boolean) field.get(null);
        } catch (Exception e) {
        }
        // 用户在系统设置中隐藏刘海时视为无刘海
        return ret && Settings.Global.getInt(context.getContentResolver(), "mz_fringe_hide", 0) != 1;
    }

    @Override
    public int getNotchHeight(Context context) {
        int ret = 0;
        Resources resources = context.getResources();
        // Looks the dimension up by name in the android package; an id of 0 means it was not
        // found, and the height stays 0.
        int id = resources.getIdentifier("fringe_height", "dimen", "android");
        if (id > 0) {
            ret = resources.getDimensionPixelSize(id);
        }
        return ret;
    }
}
