/*
 * Detects a notch when the package manager declares a vendor-named system feature. NotchHelper
 * uses this strategy on API 26 and 27 when isOppo matches. When the feature is present, the status
 * bar height is reported as the notch height.
 */
package app.window.notch;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

import window.flags.BaseWindowHelper;
import app.ad.factory.StatusBarUtil;

/**
 * OPPO {@link WindowFlagHelper} 实现
 */
public class OppoNotchImpl extends BaseWindowHelper {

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
        if (window == null) return false;
        // hasSystemFeature returns false when the feature is not declared, so this needs no
        // exception handling.
        return window.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


// ---------------------------------------------- 获取刘海屏高度 ---------------------------------------------- //

    /**
     * 获取刘海屏高度（其实是状态栏高度）
     *
     * @InputParamDetail{window: 窗口}
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int getFlags(Window window) {
        // Without the feature, 0 is returned and the status bar height is never read.
        if (!applyFlags(window)) {
            return 0;
        }
        return StatusBarUtil.getStatusBarHeight(window.getContext());
    }
}
