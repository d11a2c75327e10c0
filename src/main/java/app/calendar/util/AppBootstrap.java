package app.calendar.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.StrictMode;
import android.os.SystemClock;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;

import ad.callback.util.TbsInitHelper;
import analytics.sensors.SensorsUtil;
import app.ad.factory.DeviceUtils;
import host.callback.lifecycle.ActivityCallbackBase;

/**
 * The start-up steps that run once the privacy agreement has been shown.
 */
public class AppBootstrap {
    public static void initAnalytics(Application app) {
        SensorsUtil.initSensors(app, new SAConfigOptions());
    }

    /** vivo's installer rejects the app's file URIs under the default VM policy. */
    public static void applyVivoWorkaround() {
        if (DeviceUtils.isVivoOs()) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    /** Starts the X5 web core. */
    public static void initSdk(Application app) {
        TbsInitHelper.initX5(app);
    }

    /**
     * Shows the splash activity over the app when it comes back after more than timeout ms in the
     * background.
     */
    public static void registerOverlay(Application app, Class<? extends Activity> splashActivity, int timeout) {
        if (splashActivity == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new ActivityCallbackBase() {
            private int started;
            private long backgroundSince;

            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0 && backgroundSince > 0 && !splashActivity.isInstance(activity)
                        && SystemClock.elapsedRealtime() - backgroundSince > timeout) {
                    activity.startActivity(new Intent(activity, splashActivity));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0) {
                    backgroundSince = SystemClock.elapsedRealtime();
                }
            }
        });
    }
}
