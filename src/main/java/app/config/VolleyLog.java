package app.config;

import android.util.Log;

import java.util.Locale;

/**
 * 网络层的日志输出。
 */
public final class VolleyLog {

    public static final String TAG = "VolleyLog";

    private VolleyLog() {
    }

    /** 以{@link String#format}的格式输出一条错误日志 */
    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }
}
