/*
 * Decides once whether the screen has a notch and how tall it is, then answers from a cache. The
 * constructor picks a vendor strategy from Build.MANUFACTURER: Huawei, Oppo or Realme, Vivo,
 * Xiaomi and Meizu each get one, and other makers get none. hasNotch asks the strategy first and
 * falls back to the system DisplayCutout on API 28 and above when the strategy says no or is
 * absent. getNotchHeight calls hasNotch and then falls back in the same way for the height. Both
 * caches live in the singleton and nothing here resets them.
 */
package com.branefen.core.notch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * 刘海屏/水滴屏适配模块管理类
 * <p>
 * 先使用各厂商的适配方案（反射等）判断，
 * 无结果时在 api28 及以上使用官方的 DisplayCutout 判断。
 */

public class NotchManager {
    public NotchStrategy strategy;
    public static NotchManager instance = null;
    /**
     * -1 means not yet tested; afterwards 0 means no notch and 1 means a notch.
     */
    public int cachedHasNotch;
    /**
     * -1 until measured, then a height in pixels; 0 when there is no notch or no height could be
     * found.
     */
    public int cachedHeight;

    public NotchManager() {
        cachedHasNotch = -1;
        cachedHeight = -1;
        String manufacturer = Build.MANUFACTURER;
        // Upper-cased so the substring checks ignore case, e.g. "Xiaomi" becomes "XIAOMI".
        String mf = manufacturer.trim().toUpperCase();
        // **************************************厂商判断******************************************
        if (mf.contains("HUAWEI")) {
            strategy = new HuaweiNotchStrategy();
        } else if (mf.contains("OPPO") || mf.contains("REALME")) {
            strategy = new OppoNotchStrategy();
        } else if (mf.contains("VIVO")) {
            strategy = new VivoNotchStrategy();
        } else if (mf.contains("XIAOMI")) {
            strategy = new XiaomiNotchStrategy();
        } else if (mf.contains("MEIZU")) {
            strategy = new MeizuNotchStrategy();
        }
    }

    public static NotchManager getInstance() {
        if (instance == null) {
            synchronized (NotchManager.class) {
                if (instance == null) {
                    instance = new NotchManager();
                }
            }
        }
        return instance;
    }

    /**
     * 使用厂商的api及DisplayCutout判断是否为刘海屏/水滴屏，结果会被缓存
     */
    public boolean hasNotch(Context context) {
        //  判断结果是缓存的  (1 or 0)
        if (cachedHasNotch != -1) {
            // The cached value is returned for any context, so the first call decides the answer
            // for every later caller.
            return cachedHasNotch == 1;
        }

        // ************************************** 测试测出刘海（开始）********************************
        boolean testResult = false;

        cachedHasNotch = 0;
        // 先使用厂商提供的api来判断是否是刘海屏
        if (strategy != null) {
            testResult = strategy.hasNotch(context);
            cachedHasNotch = testResult ? 1 : 0;
        }
        // ************************************** 测试测出刘海（结束）********************************

        // ************************************** 测试google（开始）********************************
        //创建cutout 来判断屏幕是否为刘海/水滴 屏幕
        if (cachedHasNotch <= 0) {
            // Runs when the vendor check says no or there is no strategy. A non-Activity context,
            // or a window not yet attached, gives 0 here, and that 0 is cached for later calls.
            cachedHasNotch = hasCutout(context) ? 1 : 0;
        }
        // ************************************** 测试google（结束）********************************
        return cachedHasNotch == 1;
    }

    /**
     * 获取凹形/凸形的高度，结果会被缓存
     */
    public int getNotchHeight(Context context) {
        if (cachedHeight > -1) {
            return cachedHeight;
        }
        // **************************************** 测试测出高度（开始）********************************
        int testHeight = 0;
        // Set to 0 first so that a screen without a notch caches 0 and is not measured again.
        cachedHeight = 0;
        // Calls hasNotch, so this also fills the notch cache.
        if (hasNotch(context)) {
            if (strategy != null) {
                testHeight = strategy.getNotchHeight(context);
                cachedHeight = testHeight;
            }
            // 开始使用google的api去找高度
            if (cachedHeight <= 0) {
                // Falls back to the system top safe inset when the strategy is absent or gives 0
                // or less; Oppo always gives 80, so this fallback never runs for it.
                cachedHeight = getCutoutHeight(context);
            }
        }
        // **************************************** google高度（结束）********************************
        return cachedHeight;
    }


    /**
     * 这个Activity 是否为9.0以上的刘海屏，水滴屏
     */
    @SuppressWarnings("ConstantConditions")
    public final boolean hasCutout(Context context) {
        // Needs API 28 or higher and an Activity whose decor view already has root insets; any
        // missing piece returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                View decorView = activity.getWindow().getDecorView();
                WindowInsets windowInsets = null;
                if (decorView != null) {
                    // getRootWindowInsets is null until the view is attached to a window.
                    windowInsets = decorView.getRootWindowInsets();
                }
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    boolean result = displayCutout != null;
                    return result;
                }
            }
        }
        return false;
    }

    /**
     * 在9.0及以上的版本获取凸形或者凹形的高度（顶部安全区的偏移量）
     */
    @SuppressWarnings("ConstantConditions")
    public final int getCutoutHeight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                View decorView = activity.getWindow().getDecorView();
                WindowInsets windowInsets = null;
                if (decorView != null) {
                    windowInsets = decorView.getRootWindowInsets();
                }
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        // Top safe inset in pixels, the space that content must leave free at the
                        // top.
                        return displayCutout.getSafeInsetTop();
                    }
                }
            }
        }
        return 0;
    }
}
