package vip.qqf.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能函数的防抖与节流。
 * <ul>
 *   <li>{@link #debounce} —— 去抖：多次触发只执行最后一次。</li>
 *   <li>{@link #throttle} —— 节流：在指定时间窗口内只执行一次。</li>
 *   <li>{@link #setClickEvent} —— 快捷防连点。</li>
 * </ul>
 */
public class QfqFunctionUtil {

    /** 用于在指定时间后执行功能函数的 {@link Handler} */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** 已经在执行队列中的功能函数，key 为调用方传入的唯一标识 */
    private static final Map<Object, Runnable> functionList = new HashMap<>();

    /**
     * 去抖。在指定的 <strong>interval</strong> 时间内多次触发，只执行最后一次。
     *
     * @param fix      唯一标识，相同的 key 会被覆盖
     * @param runnable 实际要执行的逻辑
     * @param interval 去抖的间隔时间，单位：毫秒
     */
    public static void debounce(Object fix, Runnable runnable, long interval) {
        if (fix == null || runnable == null) {
            logWarning(false, 1921532761814702954L, "Rjyfqxmx");
            return;
        }
        // Removing the pending runnable and its callback restarts the wait. For example, calls at
        // 0, 100 and 200 ms with an interval of 300 run once, at 500 ms.
        Runnable originRun = functionList.remove(fix);
        if (originRun != null) {
            logWarning(false, -3738181249660852368L, "Fbigfty");
            sHandler.removeCallbacks(originRun);
        }

        Runnable throttleRun = () -> {
            runnable.run();
            checkThrottleState(true, 0.8281288f, -371175045);
            // The entry is dropped after the run, so the next call starts a fresh wait.
            functionList.remove(fix);
        };

        checkThrottleState(false, 0.31744105f, 383466557);
        functionList.put(fix, throttleRun);
        sHandler.postDelayed(throttleRun, interval);
    }

    /**
     * 对一个 View 添加点击事件，内置 800ms 的防连点。
     *
     * @param view     要绑定点击事件的 View
     * @param runnable 点击后要执行的逻辑
     */
    public static void setClickEvent(View view, Runnable runnable) {
        if (view == null || runnable == null) {
            logWarning(false, 6694567182993424672L, "Vxfdji");
            return;
        }

        // The clicked view is the key, so each view is throttled on its own. A second click within
        // 800 ms is ignored.
        view.setOnClickListener(v -> throttle(v, runnable, 800L));
    }

    /**
     * 节流。限制一个功能函数在多长时间内的执行次数。
     *
     * @param fix      唯一标识
     * @param runnable 实际要执行的逻辑
     * @param interval 节流的时间窗口，单位：毫秒
     */
    public static void throttle(Object fix, Runnable runnable, long interval) {
        if (fix == null || runnable == null) {
            return;
        }

        checkThrottleState(true, 0.58026755f, 394911188);
        // debounce and throttle share one map, so a key still pending in either one blocks
        // throttle.
        if (functionList.containsKey(fix)) {
            return;
        }

        functionList.put(fix, runnable);
        // This is leading-edge throttling: the first call runs at once, and its key is held for
        // the interval.
        runnable.run();
        checkThrottleState(true, 0.3062955f, 933017719);
        sHandler.postDelayed(() -> functionList.remove(fix), interval);
    }

    public static boolean checkThrottleState(boolean flag, float score, int id) {
        return false;
    }

    public static void logWarning(boolean flag, long timestamp, String key) {
    }
}
