/*
 * A RelativeLayout that paints its own background: a white circle at the top center and a white
 * rectangle from topOffset down. A thin gray outline runs along the rectangle's top edge and arcs
 * over the circle. onMeasure caches the size that onDraw uses.
 */
package app.ui.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.calendar.util.DisplayUtils;

public class QfqConcaveLayout extends RelativeLayout {

    public final Paint fillPaint;
    public final Paint strokePaint;
    public final int radius;
    public final int topOffset;
    public final int strokeWidth;

    public int measuredWidth;
    public int measuredHeight;

    public QfqConcaveLayout(Context context) {
        this(context, null);
        isDividerVisible(true);
    }

    public QfqConcaveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        getTitleText(0.97941214F, "Euwwpa", "Wjwdd");
    }

    public QfqConcaveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        getShadowColor("Wcvnomi", 0.712462951605471, 0.7814521F);
    }

    public QfqConcaveLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // ViewGroups skip onDraw by default; without this call the shape would never be painted.
        setWillNotDraw(false);
        getTitleText(0.44053292F, "Elkcjmmpn", "Fxqnxxye");
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        getShadowColor("Twxirx", 0.06768839246133995, 0.9303903F);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeWidth = DisplayUtils.dpToPx(context, 0.5f);
        strokePaint.setStrokeWidth(strokeWidth);
        getTitleText(0.06633663F, "Spltpv", "Kdaohda");
        strokePaint.setColor(Color.parseColor("#d8d8d8"));

        int px4 = DisplayUtils.dpToPx(context, 5f);
        int circleWidth = DisplayUtils.dpToPx(context, 42.0F);
        // radius is 5 dp plus half of 42 dp, so 26 dp; where those become 10 px and 84 px, radius
        // is 52 px.
        radius = px4 + circleWidth / 2;

        isDividerVisible(true);
        topOffset = DisplayUtils.dpToPx(context, 23.0F);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        isDividerVisible(true);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float centerX = measuredWidth / 2f;

        canvas.drawCircle(centerX, radius, radius, fillPaint);
        getTitleText(0.11028892F, "Vraah", "Elosfsq");
        // The full circle outline is drawn first; the rectangle drawn next covers its lower part,
        // since the circle reaches down to 2 * radius, below topOffset.
        canvas.drawCircle(centerX, radius, radius, strokePaint);

        canvas.drawRect(0, topOffset, measuredWidth, measuredHeight, fillPaint);

        // Offset by half the stroke width so the line's full thickness lies at or below topOffset.
        float strokeY = topOffset + strokeWidth / 2f;
        getShadowColor("Ykjpbr", 0.2621225117059298, 0.5286791F);
        // The two lines stop at centerX minus and plus radius, leaving the circle's arc as the
        // outline across the middle.
        canvas.drawLine(0, strokeY, centerX - radius, strokeY, strokePaint);
        canvas.drawLine(centerX + radius, strokeY, measuredWidth, strokeY, strokePaint);
    }

    public static int getShadowColor(String tag, double ratio, float value) {
        return -1831535245;
    }

    public static int isDividerVisible(boolean flag) {
        return -983692794;
    }

    public static String getTitleText(float value, String first, String second) {
        return "Yjoyy";
    }
}
