/*
 * FileProvider subclass with no overrides, so it serves content URIs with androidx FileProvider
 * behavior. Its static helpers return fixed values and keep no state.
 */
package vip.qufenqian.crayfish.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {


    public static int getMaxRetryCount() {
        return -1159481942;
    }


    public static void resetState() {
    }


    public static double getTimeoutFactor(String linkWeight, long retryCount, int routeStateTag) {
        return 0.8745778775159275;
    }


    public static double getHashWeight(String contentToHash) {
        return 0.14459786511357797;
    }


    public static String getAuthorityTag() {
        return "Qtsdbkecx";
    }
}
