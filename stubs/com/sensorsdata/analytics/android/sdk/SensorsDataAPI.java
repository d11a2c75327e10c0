// Stand-in for the Sensors Analytics SDK (not served by any registry): events are merged with the
// super properties and written to the log; the distinct id is a random UUID kept in
// SharedPreferences.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAPI {

    private static final String TAG = "SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SharedPreferences prefs;
    private String distinctId;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;

    private SensorsDataAPI() {
    }

    /**
     * The options are ignored here; the real SDK reads the server URL and its automatic tracking
     * settings from them when it starts.
     */
    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.start(context);
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    private synchronized void start(Context context) {
        prefs = context.getSharedPreferences("sensorsdata", Context.MODE_PRIVATE);
        distinctId = prefs.getString("distinct_id", null);
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
            prefs.edit().putString("distinct_id", distinctId).apply();
        }
    }

    // Null until startWithConfigOptions has run.
    public synchronized String getDistinctId() {
        return distinctId;
    }

    /**
     * Nothing is queued or sent, and no preset properties such as $os or $lib are added; the real
     * SDK adds them and uploads each event to its server.
     */
    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            copy(superProperties, event);
            if (dynamicSuperProperties != null) {
                copy(dynamicSuperProperties.getDynamicSuperProperties(), event);
            }
            copy(properties, event);
        } catch (JSONException e) {
            Log.w(TAG, "bad properties for " + eventName, e);
            return;
        }
        Log.i(TAG, "track " + eventName + " distinct_id=" + distinctId + " " + event);
    }

    // Keys the profile already holds keep their first value.
    public synchronized void profileSetOnce(JSONObject properties) {
        // The profile is kept only in memory and logged here; the real SDK sends each profile call
        // to its server.
        try {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!profile.has(key)) {
                    profile.put(key, properties.get(key));
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad profile properties", e);
            return;
        }
        Log.i(TAG, "profile distinct_id=" + distinctId + " " + profile);
    }

    // Tracked once per installation: a flag in SharedPreferences remembers that it was sent.
    public synchronized void trackAppInstall(JSONObject properties) {
        if (prefs != null && prefs.getBoolean("app_install_tracked", false)) {
            return;
        }
        track("$AppInstall", properties);
        if (prefs != null) {
            prefs.edit().putBoolean("app_install_tracked", true).apply();
        }
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            copy(properties, superProperties);
        } catch (JSONException e) {
            Log.w(TAG, "bad super properties", e);
        }
    }

    public synchronized void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties callback) {
        dynamicSuperProperties = callback;
    }

    // Only logged: this stand-in has no automatic page tracking to switch on.
    public void trackFragmentAppViewScreen() {
        Log.i(TAG, "fragment view screen tracking on");
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
