// Stand-in for the Pangle (CSJ) ad SDK entry point (not served by any registry): init records the
// config and reports success on the main thread; the ad manager exists once init has run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        adManager = new TTAdManager(config);
        post(callback::success);
    }

    /** Null until init has run. */
    public static TTAdManager getAdManager() {
        return adManager;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
