/*
 * Tracks whether the app is in the foreground by listening to activity resume and pause callbacks,
 * and reports how long it stayed in front as a "stay" request through the network client. Each
 * lifecycle change only records the new state and reschedules one check on the main looper 500 ms
 * later, so a pause followed quickly by the next activity's resume produces no transition. When
 * the check sees a change to foreground it stores the current time; on a change to background it
 * sends the milliseconds since that time and notifies the event center. init must run before any
 * tracking happens.
 */
package ad.callback.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AdException;
import app.config.ApiCallback;
import app.network.api.NetworkClient;

public class ForegroundTracker {
    /**
     * Only read once a foreground transition has set it: lastForeground starts false, and the
     * background branch needs it to be true.
     */
    public static long lastTimestamp;
    public static boolean foreground = false;
    /**
     * State as of the last completed check; comparing it with foreground means repeated calls with
     * the same value report nothing.
     */
    public static boolean lastForeground = false;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Example: resume at t=0, pause at t=200, resume at t=300; each call removes the pending task,
     * so a single check runs at t=800 and sees only foreground true.
     */
    public static Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (foreground != lastForeground) {
                if (foreground) {
                    flushPending();
                    setLastTimestamp(System.currentTimeMillis());
                } else {
                    // Example: a time stored at 10000 and a check at 70500 report 60500 ms.
                    reportElapsed(System.currentTimeMillis() - getLastTimestamp());
                    EventCenter.getInstance().onBackground();
                }
                lastForeground = foreground;
            }
        }
    };

    public static long getLastTimestamp() {
        return lastTimestamp;
    }

    /**
     * The duration goes as the "ms" parameter; both response and error are dropped, so a failed
     * report is not retried.
     */
    public static void reportStay(long ms) {
        try {
            JSONObject params = new JSONObject();
            params.put("ms", ms);
            NetworkClient.getInstance().sendGetRequest(null, "stay",
                    params, new ApiCallback.ResponseListener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // 无回调
                        }
                    }, new ApiCallback.ErrorListener() {
                        @Override
                        public void onError(AdException error) {
                            // 忽略错误
                        }
                    });
        } catch (JSONException e) {
            // ignore
        }
    }

    public static void flushPending() {
    }

    public static void reportElapsed(long l) {
        reportStay(l);
    }

    public static long setLastTimestamp(long millis) {
        lastTimestamp = millis;
        return lastTimestamp;
    }

    public static void setForeground(boolean fg) {
        foreground = fg;
        // Debounce: the state is evaluated 500 ms after the last lifecycle change
        if (null != mainHandler) {
            mainHandler.removeCallbacks(checkTask);
            mainHandler.postDelayed(checkTask, 500);
        }
    }

    /**
     * Only resume and pause drive tracking, and the other callbacks are empty; the cast requires
     * the application context to be an Application.
     */
    public void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override
            public void onActivityStarted(Activity activity) {}
            @Override
            public void onActivityResumed(Activity activity) {
                setForeground(true);
            }
            @Override
            public void onActivityPaused(Activity activity) {
                setForeground(false);
            }
            @Override
            public void onActivityStopped(Activity activity) {}
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
