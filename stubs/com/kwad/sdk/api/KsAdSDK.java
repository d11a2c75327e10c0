// Stand-in for the Kuaishou ad SDK entry point (not served by any registry): init records the
// settings and makes the load manager available; before init there is none.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static Context appContext;
    private static SdkConfig config;
    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig sdkConfig) {
        appContext = context.getApplicationContext();
        config = sdkConfig;
        loadManager = new KsLoadManager();
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
