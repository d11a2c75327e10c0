// Stand-in for the TopOn (AnyThink) SDK entry point (not served by any registry): records the app id,
// app key and custom report map the app starts it with; its ad stand-ins load only once it is started.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import server.AdNetwork;

public final class ATSDK {
    private static Context appContext;
    private static String appId;
    private static String appKey;
    private static final Map<String, String> customMap = new HashMap<>();

    private ATSDK() {
    }

    public static void initCustomMap(Map<String, String> map) {
        customMap.putAll(map);
    }

    /** The real SDK logs which network adapters are bundled; the stand-in bundles none. */
    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String id, String key) {
        appContext = context.getApplicationContext();
        appId = id;
        appKey = key;
    }

    /** Why a load of the placement fails (the SDK not started, or a slot the network doesn't know), or null. */
    public static AdError loadError(String placementId) {
        if (appId == null) {
            return new AdError("40000", "sdk not init");
        }
        return AdNetwork.knows("top_un", placementId) ? null : new AdError("40006", "unknown slot id");
    }
}
