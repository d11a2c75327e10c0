/*
 * Fallback strategy used when no notch detection applies. It reports no notch and a height of 0
 * without touching the window, so a null window is accepted.
 */
package app.window.notch;

import android.view.Window;

import window.flags.BaseWindowHelper;

public class DefaultNotchImpl extends BaseWindowHelper {

// ---------------------------------------------- 刘海屏辅助类(实现) ---------------------------------------------- //

    /**
     * 判断是否有 刘海屏配置
     *
     * @InputParamDetail{window: 窗口}
     * @OutputParamDetail{true 为刘海屏]}
     */
    @Override
    public boolean applyFlags(Window window) {
        return false;
    }

// ---------------------------------------------- 获取刘海屏高度 ---------------------------------------------- //

    /**
     * 获取刘海屏高度
     */
    @Override
    public int getFlags(Window window) {
        return 0;
    }
}
