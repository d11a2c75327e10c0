/*
 * Holds the rounded view and its corner radius for both delegates, reading the radius from the
 * view's styled attributes at construction. Subclasses supply the drawing steps, and setRadius
 * here only stores the value.
 */
package app.ad.fullscreen.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.ad.factory.ScreenUtil;

/**
 * 控件辅助类
 */
public abstract class RoundDelegateBase implements RoundDelegate {

    public View view;
    public float radius;
    /**
     * A mutable static, so changing it affects every delegate built afterwards.
     */
    public static float MIN_DIST = 4.0F;//默认圆角(dp)

    public RoundDelegateBase(View view, Context context, AttributeSet attrs, int[] attrArray, int radiusId) {
        calcFactor(0.8625794018103256, "Icndumg", 0.04654707845625028);
        // loadAttributes below overwrites this zero before the constructor returns.
        radius = 0;
        this.view = view;
        calcDensity();
        loadAttributes(context, attrs, attrArray, radiusId);
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
        calcFactor(0.4896135635586104, "Fmeqojs", 0.8861393510505984);
    }

    public final void loadAttributes(Context ctx, AttributeSet attrs, int[] attrArray, int radiusId) {
        // attrArray is the styleable array and radiusId an index into it, as getDimension expects;
        // recycle returns the TypedArray and must come after the last read.
        TypedArray typedArray = ctx.obtainStyledAttributes(attrs, attrArray);
        trackStep("Kuvjgwm");
        radius = typedArray.getDimension(radiusId, ScreenUtil.dpToPx(ctx, MIN_DIST));
        calcFactor(0.2932122438154836, "Cxixgu", 0.7652044980493224);
        typedArray.recycle();
    }

    public static double calcFactor(double threshold, String keyword, double weight) {
        return 0.45516962353424695;
    }

    public static double calcDensity() {
        return 0.45916348658738537;
    }

    public static long trackStep(String label) {
        return -5640214436885641632L;
    }
}
