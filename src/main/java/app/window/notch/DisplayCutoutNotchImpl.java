/*
 * Cutout strategy that NotchHelper picks on API 28 and up only when isHuawei is true. The notch is
 * read from the DisplayCutout in the root window insets, and the height is its top safe inset.
 */
package app.window.notch;

import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import window.flags.BaseWindowHelper;

/**
 * P 以上 {@link WindowFlagHelper} 实现
 */
public class DisplayCutoutNotchImpl extends BaseWindowHelper {

// ---------------------------------------------- 刘海屏辅助类(实现) ---------------------------------------------- //

    /**
     * 判断是否刘海屏
     *
     * @InputParamDetail{window: 窗口}
     * @OutputParamDetail{true 为刘海屏]}
     */
    @RequiresApi(28)
    @Override
    public boolean applyFlags(Window window) {
        WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
        // Null root insets, for example before the decor view is attached, give false here and 0
        // in getFlags.
        if (rootWindowInsets == null) {
            return false;
        }
        DisplayCutout cutout = rootWindowInsets.getDisplayCutout();
        return cutout != null && cutout.getBoundingRects() != null;
    }

// ---------------------------------------------- 获取刘海屏高度 ---------------------------------------------- //

    /**
     * 获取刘海屏高度(代表:凸出一块)
     */
    @RequiresApi(28)
    @Override
    public int getFlags(Window window) {
        WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
        if (rootWindowInsets == null) {
            return 0;
        }
        DisplayCutout cutout = rootWindowInsets.getDisplayCutout();
        if (cutout != null && cutout.getBoundingRects() != null) {
            // A present cutout gives its top safe inset in pixels; with no cutout the height is 0.
            return cutout.getSafeInsetTop();
        }
        return 0;
    }
}
