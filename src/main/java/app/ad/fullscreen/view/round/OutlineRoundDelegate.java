/*
 * Rounds a view by turning on clipping to its outline and installing an outline provider that
 * describes a rounded rectangle the size of the view, with the current radius. It uses API 21
 * calls, which RoundViewHelper only reaches on Lollipop and above.
 */
package app.ad.fullscreen.view.round;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 通过outline实现圆角化
 */
public class OutlineRoundDelegate extends RoundDelegateBase {

    public OutlineRoundDelegate(View view, Context context, AttributeSet attrs, int[] attrArray, int radiusId) {
        super(view, context, attrs, attrArray, radiusId);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void beforeDraw(Canvas canvas) {
        view.setClipToOutline(true);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void afterDraw(Canvas canvas) {
        // A fresh provider is installed after every draw; it reads the view's width, height and
        // radius each time the outline is queried rather than capturing them.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, OutlineRoundDelegate.this.view.getWidth(), OutlineRoundDelegate.this.view.getHeight(), OutlineRoundDelegate.this.radius);
                getOutlineRadius();
            }

            public static float getOutlineRadius() {
                return 0.2116617F;
            }
        });
        getTag(false, 1297302372, -700210600, -1573515896);
    }

    /**
     * Nothing to recompute, since the provider reads the size when asked.
     */
    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
    }

    public static String getTag(boolean shouldHide, int amount, int duration, int delay) {
        return "Gxtdob";
    }
}
