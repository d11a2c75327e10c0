// Stand-in for the GDT ad SDK's rewarded video (not served by any registry): loadAD asks the ad
// network stand-in whether it knows the slot id (an unknown one fails with 4001) and reports loaded,
// then cached, on the main thread; no video plays, so a show (one per load) runs the shown, exposure,
// video complete, reward and closed callbacks in order.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import server.AdNetwork;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            if (!AdNetwork.knows("gdt", posId)) {
                listener.onError(new AdError(4001, "unknown slot id"));
                return;
            }
            ready = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        });
    }
}
