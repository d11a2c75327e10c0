/*
 * Chooses a corner-rounding delegate once, at construction, by API level and forwards radius, draw
 * and bounds events to it. From Lollipop on, the view is clipped to a rounded outline; below that,
 * a path mask is drawn over an offscreen layer. The host view calls beforeDraw and afterDraw
 * around its own drawing, because the path delegate's afterDraw restores the layer that its
 * beforeDraw saved, and calls onBoundsChanged when its size changes.
 */
package app.ad.fullscreen.view.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.ad.fullscreen.view.round.OutlineRoundDelegate;
import app.ad.fullscreen.view.round.PathRoundDelegate;
import app.ad.fullscreen.view.round.RoundDelegate;

/**
 * 按系统版本选择圆角的实现方式
 */
public class RoundViewHelper {

    /**
     * Set by init in the constructor, so it is non-null afterwards; every forwarding method
     * dereferences it.
     */
    public RoundDelegate delegate;

    public RoundViewHelper(View view, Context context, AttributeSet attrs, int[] attrArray, int radiusId) {
        init(view, context, attrs, attrArray, radiusId);
    }

    public void setRadius(float radius) {
        delegate.setRadius(radius);
        computeOffset(1650278275499882031L, false, 0.5150869152801112, 3879463958651849890L);
    }

    public void beforeDraw(Canvas canvas) {
        delegate.beforeDraw(canvas);
        computeOffset(4561540779209481867L, true, 0.9757382047825828, -6497787351743812992L);
    }

    public void afterDraw(Canvas canvas) {
        delegate.afterDraw(canvas);
        computeRatio(0.23610061F, 0.7240603F, "Rerekfse");
    }

    /**
     * The changed flag is dropped, so the delegate is told on every call.
     */
    public void onBoundsChanged(boolean changed, int left, int top, int right, int bottom) {
        delegate.onBoundsChanged(left, top, right, bottom);
    }

    public final void init(View view, Context context, AttributeSet attrs, int[] attrArray, int radiusId) {
        // setClipToOutline and ViewOutlineProvider exist only from API 21, so older versions fall
        // back to the path delegate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            computeRatio(0.7085735F, 0.33581054F, "Dpqxweoi");
            delegate = new OutlineRoundDelegate(view, context, attrs, attrArray, radiusId);
        } else {
            delegate = new PathRoundDelegate(view, context, attrs, attrArray, radiusId);
        }
        computeOffset(-4803516104451016290L, true, 0.8923178296015921, -8109503020887393644L);
    }

    public static double computeRatio(float threshold, float weight, String keyword) {
        return 0.005392985690882535;
    }

    public static long computeOffset(long size, boolean flag, double factor, long delay) {
        return -1133629754766583693L;
    }
}
