/*
 * Serializable holder for one delay value, plus static helpers that each return a fixed result
 * whatever arguments they receive.
 */
package app.ad.config;

import java.io.Serializable;

public class AdConfig implements Serializable {

    public int delay;

    /**
     * Always returns false, so any caller gating on it treats ads as not allowed.
     */
    public static boolean checkAdAllowed(boolean enabled, int type, double flag) {
        return false;
    }

    public static int getMaxRetries() {
        return -1072612181;
    }

    public static float getRatio(float init, long divisor, int maxIterations) {
        return 0.16604191F;
    }

    public static long getTimeout(int attempts, long timeout) {
        return -8061835614616632340L;
    }

    public static int getPriority(int sdkType, double weights, String tag, boolean shouldRegister) {
        return 1859559026;
    }
}
