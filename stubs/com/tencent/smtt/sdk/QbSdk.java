// Stand-in for the X5 browser SDK's QbSdk entry point (not served by any registry): the X5 core is not
// shipped with this build, so pages run on the system WebView and initialisation reports exactly that.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static final Map<String, Object> settings = new HashMap<>();

    public interface PreInitCallback {

        void onCoreInitFinished();

        /** isX5Core is false when the system WebView is in use. */
        void onViewInitFinished(boolean isX5Core);
    }

    public static synchronized void initTbsSettings(Map<String, Object> map) {
        settings.putAll(map);
    }

    /** Reports on the main thread: the (system) core is ready, and the views are not X5 ones. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
