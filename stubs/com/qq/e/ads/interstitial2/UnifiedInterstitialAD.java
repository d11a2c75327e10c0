// Stand-in for the GDT ad SDK's interstitial (not served by any registry): loadAD asks the ad network
// stand-in whether it knows the slot id (an unknown one fails with 4001) and reports receive on the
// main thread; there is no container, so a show (one per load) runs the opened, exposure and closed
// callbacks in order.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import server.AdNetwork;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            if (!AdNetwork.knows("gdt", posId)) {
                listener.onNoAD(new AdError(4001, "unknown slot id"));
                return;
            }
            ready = true;
            listener.onADReceive();
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    /** The full-screen video form: loaded and cached, then shown over the activity. */
    public void loadFullScreenAD() {
        main.post(() -> {
            if (!AdNetwork.knows("gdt", posId)) {
                listener.onNoAD(new AdError(4001, "unknown slot id"));
                return;
            }
            ready = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }
}
