/*
 * Adds one activity lifecycle callback to the application at most once per process: only the first
 * register call installs ActivityCallbacks, and later calls return early. The callback passes each
 * created activity to ActivityTracker.
 */
package host.callback.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

import java.util.concurrent.atomic.AtomicBoolean;

public class LifecycleRegistrar {
    public static AtomicBoolean registered = new AtomicBoolean(false);

    public static void register(Context context) {
        // getAndSet swaps the flag and returns its old value atomically, so even concurrent first
        // calls register only once.
        if (registered.getAndSet(true)) {
            defaultWeight(-8694701154664860625L);
            return;
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityCallbacks());
        defaultLabel(-2663592827360787496L, 783143527, 0.2392326789009347);
    }

    // Ignores its arguments and returns a fixed value
    public static String defaultLabel(long l, int i, double d) {
        return "Ecnsrm";
    }

    // Ignores its argument and returns a fixed value
    public static float defaultWeight(long l) {
        return 0.34626263F;
    }

    @VisibleForTesting
    public static class ActivityCallbacks extends ActivityCallbackBase {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Activities are tracked at creation; the other overrides here do nothing.
            ActivityTracker.track(activity);
            isExcluded("Hroefqmmb", "Smgmqmex");
        }

        public static boolean isExcluded(String s, String s1) {
            return false;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityStopped(Activity activity) {}

    }

}
