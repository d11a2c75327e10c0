/*
 * Splash ad events: shown for an activity name, finished with reason.
 */
package host.callback;

public interface SplashAdCallback {
    void onAdShow(String activityName);
    void onAdFinished(int reason);
}
