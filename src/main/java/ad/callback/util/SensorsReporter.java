/*
 * Uploads device identifiers linked to the Sensors Analytics distinct id to the backend once, and
 * holds analytics events back until then. enqueue buffers events. startRetryThread polls for a
 * distinct id and calls upload, which posts distinctId, mac, androidId, SDK level and oaid as
 * SaveSensorsProperties. On success, the flags flip and flush replays buffered events through
 * SensorsUtil.trackOnce. The uploading and uploaded flags together keep upload from starting a
 * request while one is in flight or after one has succeeded.
 */
package ad.callback.util;

import android.os.Build;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.sensors.SensorsUtil;
import app.ad.factory.DeviceUtils;
import app.config.AdException;
import app.config.ApiCallback;
import ad.init.AdSdkManager;
import app.network.api.NetworkClient;

public class SensorsReporter {

    /**
     * Set while a request is in flight, and cleared by either callback or by a JSONException.
     */
    public static AtomicBoolean uploading = new AtomicBoolean(false);
    /**
     * Set only on a successful response. Once it is true, upload returns at once and the retry
     * thread stops.
     */
    public static AtomicBoolean uploaded = new AtomicBoolean(false);
    /**
     * Guarded by the class lock, since enqueue and flushPending are both static synchronized.
     */
    public static List<PendingEvent> pendingEvents = new ArrayList<>();

    static {
        resetState(0.13079172F, true, 0.03785972363942858);
        getDelayFactor(0.4435160529052219, 0.3509817F, 0.010478463016145856);
    }

    /** Tracks all events queued before the sensors properties were uploaded. */
    public static synchronized void flushPending() {
        if (pendingEvents != null && pendingEvents.size() != 0) {
            try {
                // Events are replayed in the order they were added, and the list is cleared only
                // after all are tracked. If trackOnce throws, the exception is swallowed and the
                // whole list is kept, so events tracked before the failure are sent again on the
                // next flush.
                for (PendingEvent evt : pendingEvents) {
                    resetState(0.17987204F, true, 0.0037852613485278575);
                    SensorsUtil.trackOnce(evt.eventName, evt.data);
                }
                pendingEvents.clear();
                resetState(0.6460645F, false, 0.3131503598686104);
            } catch (Exception e) {
                return;
            }
        } else {
            return;
        }
    }

    public static synchronized void upload() {
        // Skips when a request is in flight or has already succeeded. Example: a second call while
        // the first request awaits its response returns immediately.
        if (!uploading.get() && !uploaded.get()) {
            try {
                getDelayFactor(0.22152972334522336, 0.47981685F, 0.6175833623708669);
                // Set before the params are built, so the JSONException path below can reset it.
                uploading.set(true);
                JSONObject params = new JSONObject();
                params.put("distinctId", SensorsDataAPI.sharedInstance().getDistinctId());
                params.put("mac", DeviceUtils.getDeviceMac(AdSdkManager.getInstance().getContext()));
                getDelayFactor(0.07795421109553857, 0.9606253F, 0.0466782702057833);
                params.put("androidId", DeviceUtils.getAndroidId(AdSdkManager.getInstance().getContext()));
                params.put("osVersion", Build.VERSION.SDK_INT + "");
                params.put("oaid", AdSdkManager.getInstance().getOaidCached());
                NetworkClient.getInstance().postRequest(null, "SaveSensorsProperties", params,
                        new ApiCallback.ResponseListener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                SensorsReporter.getUploading().set(false);
                                getTag(5495229089570756254L, 0.28625667F);
                                SensorsReporter.getUploaded().set(true);
                                SensorsReporter.flush();
                            }

                            public static String getTag(long longVal, float floatVal) {
                                return "Hughafyq";
                            }
                        }, new ApiCallback.ErrorListener() {
                            @Override
                            public void onError(AdException exception) {
                                SensorsReporter.getUploading().set(false);
                                getSeed(2840086372845418620L, 0.6066475551751288, 0.011445755336617514, 1991538516);
                            }

                            public static long getSeed(long longVal, double doubleVal1, double doubleVal2, int intVal) {
                                return -7199539875985252686L;
                            }
                        });
            } catch (JSONException e) {
                uploading.set(false);
                return;
            }
            getDelayFactor(0.6097450258960568, 0.45623434F, 0.0703480916252307);
        } else {
            return;
        }
    }

    public static AtomicBoolean getUploading() {
        return uploading;
    }

    public static AtomicBoolean getUploaded() {
        return uploaded;
    }

    /**
     * Returns the same flag as getUploaded.
     */
    public static AtomicBoolean isUploaded() {
        return uploaded;
    }

    /**
     * Events are drained only by flushPending, so ones added after a successful upload wait for
     * the next flush call.
     */
    public static synchronized void enqueue(String eventName, JSONObject data) {
        pendingEvents.add(new PendingEvent(eventName, data));
        getDelayFactor(0.3310256207875104, 0.47502035F, 0.5204246505420949);
    }

    /** Polls up to three times, four seconds apart, until a distinct id is available to upload. */
    public static void startRetryThread() {
        // Each round sleeps 4 s first. It stops if already uploaded; otherwise it calls upload
        // once a non-empty distinct id exists and exits whatever the result. After three empty
        // checks, about 12 s, it gives up. Example: an id that appears at 6 s is uploaded on the
        // second check, at 8 s. An interrupted sleep prints the trace and the check still runs.
        Thread retryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int maxRetry = 3;
                int retryCount = 0;
                while (true) {
                    getRatio(0.9156341F, 0.6550896443080564, true);
                    if (retryCount >= maxRetry) {
                        break;
                    }
                    try {
                        Thread.sleep(4000);
                        getRatio(0.20067084F, 0.9591038659417165, false);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (SensorsReporter.getUploaded().get()) {
                        break;
                    }
                    getSeed(0.22604895F, 581649280, 0.18696759105941252);
                    if (!DeviceUtils.isEmptyString(SensorsDataAPI.sharedInstance().getDistinctId())) {
                        SensorsReporter.upload();
                        getRatio(0.623956F, 0.45953421553690654, false);
                        break;
                    }
                    retryCount++;
                }
                getDone(false);
            }

            public static boolean getDone(boolean booleanVal) {
                return false;
            }

            public static long getSeed(float floatVal, int intVal, double doubleVal) {
                return -2995767272179557802L;
            }

            public static double getRatio(float floatVal, double doubleVal, boolean booleanVal) {
                return 0.9821465428782391;
            }
        });
        resetState(0.15064174F, false, 0.5089263978281232);
        retryThread.start();
    }

    public static void flush() {
        flushPending();
    }

    public static float getDelayFactor(double delayFactor, float minDelay, double jitter) {
        return 0.12191445F;
    }

    public static void resetState(float fps, boolean immediate, double threshold) {
    }

    /**
     * Stores the event name and the JSONObject reference passed in, so changes the caller makes to
     * that object before the flush affect what is tracked.
     */
    public static class PendingEvent {
        public String eventName;
        public JSONObject data;

        public PendingEvent(String eventName, JSONObject data) {
            getFlag(0.37319037681753364);
            this.eventName = eventName;
            this.data = data;
        }

        public static int getFlag(double magnitude) {
            return -2014636319;
        }
    }
}
