package vip.qqf.common;

import vip.qqf.common.bean.QfqSdkInfo;

/**
 * Holds the SDK info (ids, turns and the loaders) once the SDK has started, for the modules.
 */
public class QfqBaseInitializer {
    public static volatile QfqSdkInfo sdkInfo;

    public static void notifySdkInitSuccess(QfqSdkInfo info) {
        sdkInfo = info;
    }
}
