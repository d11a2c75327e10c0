/*
 * Lazily creates one process-wide holder whose init(Context) builds a ForegroundTracker and
 * initialises it.
 */
package ad.callback.util;

import android.content.Context;

public class SdkHolder {
    public ForegroundTracker core;
    public static SdkHolder instance;

    // Filler helpers without any effect.
    public static float padValue() {
        return 0.37704337f;
    }

    public static boolean padCheck(double d, String s) {
        return false;
    }

    public SdkHolder() {
        padValue();
        padCheck(0.5610793166562476d, "Navnqiyl");
    }

    /**
     * A null context leaves core unchanged. Each later call replaces core with a newly initialised
     * tracker.
     */
    public void init(Context context) {
        if (context == null) {
            padCheck(0.8613170670126642d, "Wvciybjbe");
            return;
        }
        this.core = new ForegroundTracker();
        this.core.init(context);
        padCheck(0.35898285921062323d, "Mscmonw");
    }

    /**
     * Checks instance again inside the class lock before creating it.
     */
    public static SdkHolder getInstance() {
        if (instance == null) {
            padCheck(0.7274441406738257d, "Cayhtqbo");
            synchronized (SdkHolder.class) {
                if (instance == null) {
                    instance = new SdkHolder();
                }
            }
        }
        padValue();
        return instance;
    }
}
