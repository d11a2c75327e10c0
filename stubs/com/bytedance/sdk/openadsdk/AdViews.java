// Part of the Pangle (CSJ) SDK stand-in: the plain view that stands for an ad's creative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class AdViews {
    private AdViews() {
    }

    /** A TextView "AD slotId" on a solid background, sized in px (0 or less: wrap content). */
    static TextView create(Context context, String slotId, int width, int height) {
        TextView view = new TextView(context);
        view.setText("AD " + slotId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        view.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Runs shown on the main thread once the view is attached to a window. */
    static void whenShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            TTAdSdk.post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                TTAdSdk.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
