/*
 * Detects a notch from whether the framework string resource config_mainBuiltInDisplayCutout is
 * defined and non-empty. NotchHelper picks this strategy on API 26 and 27 when no ROM check
 * matches. getFlags repeats that check and reports the status bar height as the notch height.
 */
package app.window.notch;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;

import window.flags.BaseWindowHelper;
import app.ad.factory.StatusBarUtil;

/**
 * 通过系统配置项 config_mainBuiltInDisplayCutout 判断刘海屏的 {@link WindowFlagHelper} 实现
 */
public class ConfigResourceNotchImpl extends BaseWindowHelper {

// ---------------------------------------------- 刘海屏辅助类(实现) ---------------------------------------------- //

    /**
     * 判断是否有 刘海屏配置
     *
     * @InputParamDetail{window: 窗口}
     * @OutputParamDetail{true: 有 刘海屏配置}
     */
    @Override
    public boolean applyFlags(Window window) {
        if (window == null) {
            return false;
        }
        boolean ret = false;
        try {
            Resources resources = window.getContext().getResources();
            // The resource is looked up by name in the android package. An identifier of 0 means
            // it is not defined, so no string is read.
            int shavingId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String shavingNo = null;
            if (shavingId > 0) {
                shavingNo = resources.getString(shavingId);
            }
            if (shavingNo != null && !TextUtils.isEmpty(shavingNo)) {
                ret = true;
            }
        } catch (Exception e) {
            // 读取配置失败时视为无刘海
        }
        // Any exception while reading resources leaves ret false, so a failed lookup counts as no
        // notch.
        return ret;
    }

// ---------------------------------------------- 获取刘海屏高度 ---------------------------------------------- //

    /**
     * 获取刘海屏高度
     *
     * @InputParamDetail{window: 窗口}
     */
    @Override
    public int getFlags(Window window) {
        if (!applyFlags(window)) {
            return 0;
        }
        // No separate notch size is read; a detected notch gets the status bar height.
        return StatusBarUtil.getStatusBarHeight(window.getContext());
    }
}
