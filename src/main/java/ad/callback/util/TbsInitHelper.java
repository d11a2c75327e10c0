/*
 * Static helpers that forward SDK setup calls to the AdSdkManager singleton and prepare the
 * Tencent X5 web core through QbSdk. initIfMainProcess runs the manager's init only when
 * isMainProcess finds the running-process entry with this process's pid and its name equals the
 * package name. Secondary processes such as one named "pkg:remote" fail that comparison against
 * "pkg", so they skip init.
 */
package ad.callback.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.List;

import ad.callback.InitListener;
import ad.callback.AppConfig;
import ad.init.AdSdkManager;
import analytics.sensors.BoolCallback;

public class TbsInitHelper {

    public static void initSdk(boolean showDialog, InitListener initListener) {
        AdSdkManager.getInstance().handlePermission(showDialog, initListener);
    }

    public static void initIfMainProcess(Application app,
                                    AppConfig builder, boolean needWaitUpdate, InitListener initListener) {
        if (isMainProcess(app)) {
            AdSdkManager.getInstance()
                    .init(app, builder, needWaitUpdate, initListener);
        }
    }

    public static void registerHandler(BoolCallback callback) {
        AdSdkManager.getInstance().checkChannelMatch(callback);
    }

    public static boolean isMainProcess(Application application) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // If the process list is null, this counts as not the main process, so init is skipped.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return application.getApplicationInfo().packageName.equals(process.processName);
            }
        }
        // When no entry matches this pid, the result is also false.
        return false;
    }

    public static void initX5(Application app) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("use_speedy_classloader", true);

        map.put("use_dexloader_service", true);

        // These settings are passed in before initX5Environment starts loading the core.
        QbSdk.initTbsSettings(map);

        // Both callbacks are empty, so the outcome of core and view init is not observed here.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean initialized) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        QbSdk.initX5Environment(app, cb); // initialization of the x5 core
    }
}
