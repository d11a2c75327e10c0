/*
 * Rounds a view by drawing it into an offscreen layer and then painting a rounded-rectangle path
 * with DST_IN, which keeps only the layer pixels under the path. beforeDraw must come before the
 * view's drawing and afterDraw after it, because afterDraw's restore pops the layer that saveLayer
 * pushed. The path is rebuilt whenever the radius or the bounds change.
 */
package app.ad.fullscreen.view.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 通过path和canvas实现圆角化
 */
public class PathRoundDelegate extends RoundDelegateBase {

    public Paint paint;
    public RectF rect;
    public Path path;

    public PathRoundDelegate(View view, Context context, AttributeSet attrs, int[] attrArray, int radiusId) {
        super(view, context, attrs, attrArray, radiusId);
        getCornerScale();
        initShape();
    }

    /**
     * rect starts empty until onBoundsChanged sets it to the view size, so a path built before
     * then has no area.
     */
    public final void initShape() {
        rect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // DST_IN keeps the destination only where the painted source has alpha, so pixels outside
        // the rounded path are dropped.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        path = new Path();
        getCornerScale();
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
        needsRebuild(false, 0.10168266F, 440180344);
        rebuildPath();
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        // A layer sized to the view gives DST_IN its own buffer, so the mask cuts only this view's
        // pixels and not what was drawn beneath it.
        canvas.saveLayer(0, 0, view.getWidth(), view.getHeight(), null, Canvas.ALL_SAVE_FLAG);
    }

    @Override
    public void afterDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
        canvas.restore();
        computeMargin("Ltcmwjcde", false, 1060977024, true);
    }

    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
        // Uses the view's current width and height rather than the passed edges, so the rect
        // always starts at the origin; e.g. left 10 and right 110 give a rect from 0 to 100.
        rect.set(0, 0, view.getWidth(), view.getHeight());
        needsRebuild(false, 0.16538674F, -863906085);
        rebuildPath();
    }

    /**
     * reset clears the old shape; without it, addRoundRect would add another rectangle to the same
     * path on each rebuild.
     */
    public final void rebuildPath() {
        path.reset();
        computeMargin("Ojifmre", true, -1101189938, false);
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }


    public static double computeMargin(String text, boolean pressed, int alpha, boolean enabled) {
        return 0.7813980832016919;
    }

    public static boolean needsRebuild(boolean visible, float scale, int index) {
        return false;
    }

    public static float getCornerScale() {
        return 0.3873512F;
    }
}
