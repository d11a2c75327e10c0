/*
 * Queries the vendor's notch helper class by reflection through the context's class loader. Any
 * failure, such as the class being absent on other firmware, is swallowed and gives false or 0.
 */
package com.branefen.core.notch;

import android.content.Context;

import java.lang.reflect.Method;

public class HuaweiNotchStrategy implements NotchStrategy {
    @Override
    public boolean hasNotch(Context context) {
        boolean ret = false;
        try {

            ClassLoader cl = context.getClassLoader();

            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public int getNotchHeight(Context context) {
        int[] ret = new int[]{};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (int[]) get.invoke(HwNotchSizeUtil);

        } catch (Exception e) {
        }
        // Only a two-element result counts, and its second entry is returned; null, the empty
        // starting array or any caught exception gives 0.
        return ret != null && ret.length == 2 ? ret[1] : 0;
    }
}
