/*
 * Type with no fields; both static helpers ignore their arguments and return constants.
 */
package vip.egret.common.event;

public class OpenSplashActivityEvent {
    public static int placeholderMode(int index, boolean flag, double value) {
        return 433248871;
    }

    
    public static double placeholderWeight(float weight) {
        return 0.9872195434551302;
    }
}
