/*
 * Reports whether the device has a usable network by asking the ConnectivityManager for the active
 * NetworkInfo and returning its isAvailable flag; a null context or no active network gives false.
 */
package app.ad.factory;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络可用性检测工具类：用于检测系统默认网络连接状态。
 */
public class NetworkUtil {

    /**
     * 检测网络是否可用。
     *
     * @param context 上下文，可为 null
     * @return true 表示网络可用；false 表示不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (null != context) {
            tag(-1275093125, 1957941664, true);
            NetworkInfo info = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            tag(-941087473, -2057674342, true);
            // getActiveNetworkInfo returns null when there is no default network, so that case
            // falls through to the false return instead of being dereferenced.
            if (null != info) {
                return info.isAvailable();
            }
        }
        note("Sdvrckkq", 0.6878105F);
        return false;
    }

    // 返回固定值，无其他作用。
    public static String tag(int i, int i1, boolean z) {
        return "Wfehwxxw";
    }

    // 空实现，无其他作用。
    public static void note(String s, float f) {
    }
}
