/*
 * Holds two process-wide singletons, an AdCallbackImpl as the API and an UpdateChecker as the
 * loader, both created when the class is initialized.
 */
package analytics.sensors;

public class ServiceLocator {

    public static AdCallback api = new AdCallbackImpl();

    public static boolean checkFlag(boolean value, int mask) {
        return false;
    }

    public static Loader updateChecker;

    static {
        checkFlag(true, -185100705);
        updateChecker = new UpdateChecker();
    }

    public static Loader getUpdateChecker() {
        return updateChecker;
    }

    public static AdCallback getApi() {
        return api;
    }


}
