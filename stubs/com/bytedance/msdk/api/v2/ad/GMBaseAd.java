// Stand-in base for the GroMore mediation SDK's ad objects (not served by any registry): the slot
// id, the data getters callers read, the load check against the ad network's known slots, and the
// plain view that stands for an ad.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import server.AdNetwork;

public abstract class GMBaseAd {
    protected final Activity activity;
    protected final String adUnitId;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /** The network that served the ad: 1, Pangle. */
    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    /** Why a load of this slot fails, or null when it can be answered. */
    protected AdError loadError() {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            return new AdError(40000, "config not loaded");
        }
        if (!AdNetwork.knows("csj_un", adUnitId)) {
            return new AdError(40006, "unknown slot id");
        }
        return null;
    }

    protected static AdError notReady() {
        return new AdError(40002, "ad not ready");
    }

    protected static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** A plain view for the ad, sized in dp; a size of 0 wraps the content. */
    protected View adView(int widthDp, int heightDp) {
        TextView view = new TextView(activity);
        view.setText("AD " + adUnitId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        float density = activity.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(toPx(widthDp, density), toPx(heightDp, density)));
        return view;
    }

    private static int toPx(int dp, float density) {
        return dp > 0 ? Math.round(dp * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
