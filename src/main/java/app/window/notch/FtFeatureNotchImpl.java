/*
 * Detects a notch through the framework class android.util.FtFeature. The class is found only by
 * name, and its static isFeatureSupport(int) is called by reflection. getFlags repeats that check
 * and reports the status bar height when it passes.
 */
package app.window.notch;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

import window.flags.BaseWindowHelper;
import app.ad.factory.StatusBarUtil;

/**
 * 全面屏FtFeature {@link WindowFlagHelper} 实现
 *
 */
public class FtFeatureNotchImpl extends BaseWindowHelper {

// ---------------------------------------------- 成员变量 ---------------------------------------------- //

    public Class featureClass;
    /**
     * Filled in again by each applyFlags call.
     */
    public Method isSupportMethod;

// ---------------------------------------------- 刘海屏辅助类(实现) ---------------------------------------------- //

    /**
     * 判断是否刘海屏
     *
     * @InputParamDetail{window: 窗口}
     * @OutputParamDetail{true 为刘海屏]}
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean applyFlags(Window window) {
        if (window == null) return false;
        ClassLoader classLoader = window.getContext().getClassLoader();
        boolean isFutureDevice;
        try {
            featureClass = classLoader.loadClass("android.util.FtFeature");
            isSupportMethod = featureClass.getMethod("isFeatureSupport", int.class);
            // Because the method is static, the receiver passed here is ignored. The argument is a
            // fixed feature code, and the Boolean result is unboxed.
            isFutureDevice = (boolean) isSupportMethod.invoke(featureClass, 0x00000020);
        } catch (Throwable e) {
            // Any failure, including the class being absent from the system, reports no notch.
            return false;
        }
        return isFutureDevice;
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
        if (!applyFlags(window)) {
            return 0;
        }
        // No size is read from the feature class; the status bar height is returned as the notch
        // height.
        return StatusBarUtil.getStatusBarHeight(window.getContext());
    }


}
