// Stand-in for the GDT ad SDK's banner (not served by any registry): a frame that, once loadAD finds
// the slot id known to the ad network stand-in, holds a plain "AD <posId>" view filling it; it
// reports receive, then exposure once on screen, and clicks, on the main thread. An unknown slot id
// fails with 4001.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import server.AdNetwork;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (!AdNetwork.knows("gdt", posId)) {
                listener.onNoAD(new AdError(4001, "unknown slot id"));
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("AD " + posId);
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(0x33, 0x99, 0x66));
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
            whenShown(() -> {
                if (listener != null) {
                    listener.onADExposure();
                }
            });
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    private void whenShown(Runnable shown) {
        if (isAttachedToWindow()) {
            main.post(shown);
            return;
        }
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                removeOnAttachStateChangeListener(this);
                main.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
