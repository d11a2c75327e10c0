/*
 * Reads a MIUI system property to detect the notch and looks up the height in system dimension
 * resources.
 */
package com.branefen.core.notch;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemProperties;

public class XiaomiNotchStrategy implements NotchStrategy {


    @Override
    public boolean hasNotch(Context context) {
        // Only the value 1 counts; an unset property reads as 0, meaning no notch.
        return SystemProperties.getInt("ro.miui.notch", 0) == 1;
    }

    @Override
    public int getNotchHeight(Context context) {
        // 优先使用 notch_height
        Resources res = context.getResources();
        // An id of 0 means the name is not defined, which moves on to the next resource; if
        // neither exists the height is 0.
        int resourceId = res.getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }

        // 其次使用 status_bar_height
        resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }

        return 0;
    }
}
