// Stand-in for the GroMore mediation SDK entry point (not served by any registry): initialize
// records the config, brings up the Pangle SDK it mediates and, posted on the main thread, marks
// the config loaded and tells every registered config callback.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;

public final class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> CALLBACKS = new ArrayList<>();
    private static GMAdConfig config;
    private static boolean configLoaded;

    private GMMediationAdSdk() {
    }

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
        if (adConfig == null || adConfig.getAppId() == null || adConfig.getAppId().isEmpty()) {
            return;
        }
        if (TTAdSdk.getAdManager() == null) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(adConfig.getAppId()).build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                }

                @Override
                public void fail(int code, String msg) {
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            configLoaded = true;
            // A copy, since callbacks unregister themselves while being told.
            for (GMSettingConfigCallback callback : new ArrayList<>(CALLBACKS)) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }
}
