/*
 * An ImageSpan that centres its drawable on the midpoint of the line's ascent and descent instead
 * of sitting it on the baseline.
 */
package app.ad.fullscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 为了解决icon和文字中心对齐的问题
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
        getSpanFlag();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        getSpanFlag();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Half the sum of the ascent and descent lines, minus half the drawable height, gives its
        // top; e.g. y=100, ascent=-40, descent=10, bounds bottom 30 gives (110+60)/2-15 = 70.
        // bounds.bottom serves as the height, which holds when bounds start at 0.
        int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - drawable.getBounds().bottom / 2;
        getBaselineRatio();
        // save and restore keep the translate from shifting later drawing on the shared canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
        computeBaseline(0.5871157294391409, true, "Uosghqasm");
    }

    public static int computeBaseline(double offset, boolean relative, String tag) {
        return 480528192;
    }

    public static int getSpanFlag() {
        return 1722961973;
    }

    public static double getBaselineRatio() {
        return 0.503001482537581;
    }
}
