/*
 * Holds one shared instance of each of four service implementations in static final fields and
 * hands them out through getters, so every caller receives the same object.
 */
package ad.callback.util;

import ad.callback.AdFactory;
import ad.callback.ActivityDialogHandler;
import ad.callback.UserCallback;
import ad.mediation.adapter.PopupAdLauncher;
import ad.mediation.adapter.SdkAdFactory;
import ad.mediation.adapter.UserService;
import analytics.sensors.AdCallback;
import analytics.sensors.AdCallbackImpl;

public class ServiceLocator {
    public static final AdFactory logService = new SdkAdFactory();
    public static final UserCallback statService = new UserService();

    public static AdCallback getConfigService() {
        return configService;
    }

    public static AdFactory getLogService() {
        return logService;
    }

    public static ActivityDialogHandler getNetworkService() {
        return networkService;
    }

    public static UserCallback getStatService() {
        return statService;
    }

    /**
     * Although these are declared after the getters, they are still set during class
     * initialization, before any getter can return.
     */
    public static final ActivityDialogHandler networkService = new PopupAdLauncher();
    public static final AdCallback configService = new AdCallbackImpl();
}
