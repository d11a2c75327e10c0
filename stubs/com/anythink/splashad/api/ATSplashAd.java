// Stand-in for TopOn's splash ad (not served by any registry): a load asks the stand-in ad server
// whether it knows the placement and answers on the main thread; a show puts a plain "AD <id>" view
// of the requested size (local extras key_width/key_height) in the container and dismisses it after
// 3 s. The listener lives in the private field mListener and is read there at every callback, since
// the app swaps it by reflection before showing.
// Before ATSDK.init every load fails.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATSplashAd {
    private static final long SHOW_MILLIS = 3000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final Map<String, Object> localExtra = new HashMap<>();
    private ATSplashExListener mListener;
    private boolean ready;

    /** requestInfo (a fallback ad source) and fetchTimeout are accepted but unused: the answer is immediate. */
    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashExListener listener,
            int fetchTimeout) {
        this.placementId = placementId;
        this.mListener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.putAll(extra);
    }

    public void loadAd() {
        AdError error = ATSDK.loadError(placementId);
        if (error != null) {
            main.post(() -> mListener.onNoAdError(error));
            return;
        }
        main.post(() -> {
            ready = true;
            mListener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        TextView view = new TextView(activity);
        view.setText("AD " + placementId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 204, 0));
        view.setOnClickListener(v -> mListener.onAdClick(info));
        container.addView(view, new ViewGroup.LayoutParams(size("key_width"), size("key_height")));
        main.post(() -> mListener.onAdShow(info));
        main.postDelayed(() -> {
            container.removeView(view);
            mListener.onAdDismiss(info, null);
        }, SHOW_MILLIS);
    }

    private int size(String key) {
        Object value = localExtra.get(key);
        return value instanceof Integer ? (Integer) value : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
