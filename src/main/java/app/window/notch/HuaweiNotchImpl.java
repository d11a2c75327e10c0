/*
 * Notch strategy for API 26 and 27 that calls static methods of a vendor utility class, loaded by
 * name through the window's class loader, by reflection. applyFlags calls hasNotchInScreen. After
 * that check passes, getFlags calls getNotchSize and returns element 1 of the array. Reflective
 * failures end in false or 0.
 */
package app.window.notch;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

import window.flags.BaseWindowHelper;

/**
 * 华为 {@link WindowFlagHelper} 实现
 */
public class HuaweiNotchImpl extends BaseWindowHelper {

// ---------------------------------------------- 刘海屏辅助类(实现) ---------------------------------------------- //

    /**
     * 判断是否有 刘海屏配置
     *
     * @InputParamDetail{window: 窗口}
     * @OutputParamDetail{true: 有 刘海屏配置}
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean applyFlags(Window window) {
        boolean hasNotch = false;
        try {
            Class<?> classHwNotchSizeUtil = window.getContext().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method methodHasNotchInScreen = classHwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The class object passed as receiver is ignored for a static method. A missing class
            // or method is caught below and reported as no notch.
            hasNotch = (boolean) methodHasNotchInScreen.invoke(classHwNotchSizeUtil);
        } catch (Throwable e) {
            hasNotch = false;
        }
        return hasNotch;
    }


// ---------------------------------------------- 获取刘海屏高度 ---------------------------------------------- //

    /**
     * 获取刘海屏高度
     *
     * @InputParamDetail{window: 窗口}
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int getFlags(Window window) {
        // Reflection runs twice per call: once inside applyFlags and again below to get the size.
        if (!applyFlags(window)) {
            return 0;
        }
        // Only ret[1] is read and it stays 0, so every catch branch returns 0.
        final int[] ret = new int[]{0, 0};
        int[] notchSize;
        try {
            Class<?> classHwNotchSizeUtil = window.getContext().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method methodGetNotchSize = classHwNotchSizeUtil.getMethod("getNotchSize");
            notchSize = (int[]) methodGetNotchSize.invoke(classHwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            return ret[1];
        } catch (NoSuchMethodException e) {
            return ret[1];
        } catch (Exception e) {
            return ret[1];
        } catch (Throwable e) {
            return ret[1];
        }
        // 取返回数组的第二项作为高度
        return notchSize[1];
    }
}
