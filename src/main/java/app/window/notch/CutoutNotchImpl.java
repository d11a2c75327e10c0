/*
 * Notch strategy for API 28 and up that reads the DisplayCutout from the decor view's root window
 * insets. applyFlags reports a notch when a cutout with bounding rectangles is present. getFlags
 * returns that cutout's top safe inset in pixels, or 0.
 */
package app.window.notch;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import window.flags.BaseWindowHelper;

/**
 * P 以上 {@link WindowFlagHelper} 实现
 */
public class CutoutNotchImpl extends BaseWindowHelper {

// ---------------------------------------------- 刘海屏辅助类(实现) ---------------------------------------------- //

    /**
     * 判断是否刘海屏
     *
     * @InputParamDetail{window: 窗口}
     * @OutputParamDetail{true 为刘海屏]}
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public boolean applyFlags(Window window) {
        WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
        // Root insets are null while the decor view is not attached, so an early call gives false
        // instead of throwing.
        if (rootWindowInsets == null) {
            return false;
        }
        DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
        // getDisplayCutout returns null when the display has no cutout.
        return displayCutout != null && displayCutout.getBoundingRects() != null;
    }

// ---------------------------------------------- 获取刘海屏高度 ---------------------------------------------- //

    /**
     * 获取刘海屏高度
     * <p>
     * 该高度是凸出一块，
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public int getFlags(Window window) {
        WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
        if (rootWindowInsets == null) {
            return 0;
        }
        DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
        if (displayCutout != null && displayCutout.getBoundingRects() != null) {
            // For a cutout that is not at the top, this inset can be 0 even though applyFlags
            // returned true.
            return displayCutout.getSafeInsetTop();
        } else {
            return 0;
        }
    }


}
