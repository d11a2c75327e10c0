/*
 * Chooses one notch strategy for the device and forwards notch queries to it. initImpl picks the
 * strategy from the SDK level and the ROM checks. hasNotch and getNotchHeight create that strategy
 * on first use, then call its applyFlags and getFlags. A single shared instance comes from
 * getInstance, and its fields are read and written without locking.
 */
package app.window;

import android.os.Build;
import android.view.Window;

import window.flags.WindowFlagHelper;
import app.window.notch.ConfigResourceNotchImpl;
import app.window.notch.CutoutNotchImpl;
import app.window.notch.DefaultNotchImpl;
import app.window.notch.DisplayCutoutNotchImpl;
import app.window.notch.FtFeatureNotchImpl;
import app.window.notch.HuaweiNotchImpl;
import app.window.notch.OppoNotchImpl;
import app.window.notch.XiaomiNotchImpl;
import device.props.RomDetector;
import app.ad.factory.StatusBarUtil;

/**
 * 刘海屏控制类
 *
 */
public class NotchHelper {



// ---------------------------------------------- 成员变量 ---------------------------------------------- //

    /**
     * SDK 版本号
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;

// ---------------------------------------------- 初始化变量 ---------------------------------------------- //

    /**
     * 具体实现类
     */
    public WindowFlagHelper impl = null;

    /**
     * Set only on the path where no strategy exists; with a strategy present, each hasNotch call
     * asks it again.
     */
    public boolean checked;
    public boolean hasNotch;

    public static NotchHelper instance;

    public NotchHelper() {
    }

    public static NotchHelper getInstance() {
        // Sets this flag on every call, whether or not the instance already exists.
        StatusBarUtil.enabled = true;
        // The outer test skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (NotchHelper.class) {
                if (instance == null) {
                    instance = new NotchHelper();
                }
            }
        }
        return instance;
    }



// ---------------------------------------------- 刘海屏辅助类(实现) ---------------------------------------------- //

    /**
     * 判断是否刘海屏
     *
     * @InputParamDetail{window: 窗口}
     * @OutputParamDetail{true 为刘海屏]}
     */
    public boolean hasNotch(Window window) {
        if (!checked) {
            if (impl == null) {
                initImpl(window);
            }
            if (impl == null) {
                checked = true;
                hasNotch = false;
            } else {
                hasNotch = impl.applyFlags(window);
            }
        }
        return hasNotch;
    }


// ---------------------------------------------- 初始化(实现类) ---------------------------------------------- //

    /**
     * 初始化刘海屏操作类
     *
     * @InputParamDetail{window: 窗口}
     */
    public final void initImpl(Window window) {
        if (impl != null) {
            return;
        }

        // Below API 26 no ROM check is made and the always-false strategy is used.
        if (sdkVersion < Build.VERSION_CODES.O) {
            impl = new DefaultNotchImpl();
            return;
        }
        RomDetector romDetector = RomDetector.getInstance();
        // On API 26 and 27 the checks run in the order isHuawei, isXiaomi, isVivo, isOppo,
        // hasCutoutConfig, and the first match wins.
        if (sdkVersion < Build.VERSION_CODES.P) {
            if (romDetector.isHuawei()) {
                impl = new HuaweiNotchImpl();
            } else if (romDetector.isXiaomi()) {
                impl = new XiaomiNotchImpl();
            } else if (romDetector.isVivo()) {
                impl = new FtFeatureNotchImpl();
            } else if (romDetector.isOppo()) {
                impl = new OppoNotchImpl();
            } else if (romDetector.hasCutoutConfig()) {
                impl = new ConfigResourceNotchImpl();
            } else {
                impl = new DefaultNotchImpl();
            }
        } else {
            // From API 28 both branches read DisplayCutout from the root window insets.
            if (romDetector.isHuawei()) {
                impl = new DisplayCutoutNotchImpl();
            } else {
                impl = new CutoutNotchImpl();
            }
        }
    }



// ---------------------------------------------- 获取刘海屏高度 ---------------------------------------------- //

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight(Window window) {
        return StatusBarUtil.getStatusBarHeight(window.getContext());
    }

    /**
     * 获取刘海屏高度
     */
    public int getNotchHeight(Window window) {
        // Same lazy creation as hasNotch, so the height can be requested before hasNotch has ever
        // been called.
        if (impl == null) {
            initImpl(window);
        }
        if (impl == null) {
            return 0;
        }
        // Depending on the strategy the value is a top safe inset, a vendor-reported size, the
        // status bar height, or 0.
        return impl.getFlags(window);
    }
}
