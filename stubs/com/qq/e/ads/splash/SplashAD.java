// Stand-in for the GDT ad SDK's splash ad (not served by any registry): fetchAndShowIn asks the ad
// network stand-in whether it knows the slot id (an unknown one fails with 4001), then on the main
// thread reports loaded, puts a plain "AD <posId>" view in the container, reports present and
// exposure, ticks each second and after 3 s removes the view and reports dismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import server.AdNetwork;

public class SplashAD {
    private static final long SHOW_MILLIS = 3000;
    private static final long TICK_MILLIS = 1000;
    /** How long a loaded splash ad stays valid. */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        main.post(() -> {
            if (!AdNetwork.knows("gdt", posId)) {
                listener.onNoAD(new AdError(4001, "unknown slot id"));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MILLIS);
            TextView ad = new TextView(activity);
            ad.setText("AD " + posId);
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(0x99, 0x33, 0x66));
            ad.setOnClickListener(v -> listener.onADClicked());
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            for (long left = SHOW_MILLIS; left > 0; left -= TICK_MILLIS) {
                long millisUntilFinished = left;
                main.postDelayed(() -> listener.onADTick(millisUntilFinished), SHOW_MILLIS - left);
            }
            main.postDelayed(() -> {
                container.removeView(ad);
                listener.onADDismissed();
            }, SHOW_MILLIS);
        });
    }
}
