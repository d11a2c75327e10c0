// Stand-in for the GDT ad SDK's express ad view (not served by any registry): a frame that render
// fills, on the main thread, with a plain "AD <posId>" view of the requested size (dp; full width and
// automatic height wrap the frame); it reports render success, then exposure once on screen, and
// clicks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final String posId;
    private NativeExpressAD.NativeExpressADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void render() {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("AD " + posId);
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(0x33, 0x99, 0x66));
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked(this);
                }
            });
            removeAllViews();
            addView(ad, new LayoutParams(toPx(size.getWidth(), LayoutParams.MATCH_PARENT),
                    toPx(size.getHeight(), LayoutParams.WRAP_CONTENT)));
            listener.onRenderSuccess(this);
            whenShown(() -> {
                if (listener != null) {
                    listener.onADExposure(this);
                }
            });
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    private int toPx(int dp, int otherwise) {
        return dp > 0 ? Math.round(dp * getResources().getDisplayMetrics().density) : otherwise;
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
