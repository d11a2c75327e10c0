/*
 * Draws the indicator itself in onDraw. While status is Loading, each frame draws a 270° arc and
 * schedules the next frame. After showLoadSuccess or showLoadFail it draws a full ring with a tick
 * or a cross, a single time.
 */
package vip.egret.common.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator of the loading overlays (layout qfq_view_loading): a turning arc while
 * loading, then a ring with a tick (LoadSuccess) or a cross (LoadFail).
 */
public class QfqStyleProgress extends View {

    public enum LoadStatus {
        Loading, LoadSuccess, LoadFail
    }

    private LoadStatus status = LoadStatus.Loading;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float startAngle;

    public QfqStyleProgress(Context context) {
        this(context, null);
    }

    public QfqStyleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFEE4235);
    }

    public LoadStatus getStatus() {
        return status;
    }

    /**
     * Unlike the show methods this does not invalidate, so the new status appears only on the next
     * redraw, and a return to Loading restarts the arc only then.
     */
    public void setStatus(LoadStatus status) {
        this.status = status;
    }

    public void showLoadSuccess() {
        status = LoadStatus.LoadSuccess;
        invalidate();
    }

    public void showLoadFail() {
        status = LoadStatus.LoadFail;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 120×120 view the stroke is 10 and the radius 50, so the oval spans 10..110 and the
        // stroke stays inside the view.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        paint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2 - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        if (status == LoadStatus.Loading) {
            canvas.drawArc(oval, startAngle, 270, false, paint);
            // The arc turns 12° per frame; at about 16 ms per frame, a full turn takes 30 frames,
            // roughly half a second.
            startAngle = (startAngle + 12) % 360;
            postInvalidateDelayed(16);
            return;
        }
        canvas.drawCircle(cx, cy, r, paint);
        // With r = 50, a is 25. The tick runs from 25 left of centre down to (−6.25, +18.75) and
        // up to (+25, −12.5); the cross spans ±25 on both axes.
        float a = r / 2;
        if (status == LoadStatus.LoadSuccess) {
            canvas.drawLine(cx - a, cy, cx - a / 4, cy + a * 3 / 4, paint);
            canvas.drawLine(cx - a / 4, cy + a * 3 / 4, cx + a, cy - a / 2, paint);
        } else {
            canvas.drawLine(cx - a, cy - a, cx + a, cy + a, paint);
            canvas.drawLine(cx - a, cy + a, cx + a, cy - a, paint);
        }
    }
}
