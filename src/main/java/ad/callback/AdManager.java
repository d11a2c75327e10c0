package ad.callback;

import android.app.Application;

import ad.callback.util.ServiceLocator;
import ad.callback.util.TbsInitHelper;
import analytics.sensors.BoolCallback;

/**
 * The ad SDK's entry: start-up through {@link TbsInitHelper}, and the shared services that
 * {@link ServiceLocator} holds.
 */
public class AdManager {
    private AdManager() {
    }

    public static void init(Application app, AppConfig config, boolean permissionGranted, InitListener listener) {
        TbsInitHelper.initIfMainProcess(app, config, permissionGranted, listener);
    }

    public static void reInit(boolean permissionGranted, InitListener listener) {
        TbsInitHelper.initSdk(permissionGranted, listener);
    }

    /** Asks the back end whether this device matches an install channel. */
    public static void checkPermissionState(BoolCallback callback) {
        TbsInitHelper.registerHandler(callback);
    }

    /** Makes ad objects. */
    public static AdFactory getInstance() {
        return ServiceLocator.getLogService();
    }

    public static UserCallback getUserCallback() {
        return ServiceLocator.getStatService();
    }

    public static ActivityDialogHandler getManager() {
        return ServiceLocator.getNetworkService();
    }
}
