/*
 * Passes each layout's bounds and every draw to a RoundViewHelper, which shapes the corners.
 * setRadius changes the radius at run time and redraws.
 */
package ran6.vcbk8.rqkng.tool.view.round.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ad.fullscreen.view.helper.RoundViewHelper;

/**
 * A FrameLayout with round corners. The radius is read from android:radius (default 4 dp) and
 * applied by the round delegate RoundViewHelper picks for the API level.
 */
public class GeneralRoundFrameLayout extends FrameLayout {
    private final RoundViewHelper roundHelper;

    public GeneralRoundFrameLayout(Context context) {
        this(context, null);
    }

    public GeneralRoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeneralRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundHelper = new RoundViewHelper(this, context, attrs, new int[]{android.R.attr.radius}, 0);
    }

    public void setRadius(float radius) {
        roundHelper.setRadius(radius);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The helper gets the new bounds after the children are laid out, so the corner shape
        // follows every size change.
        roundHelper.onBoundsChanged(changed, left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        // beforeDraw and afterDraw wrap super.draw, so whatever the helper does covers the
        // background, the children and the foreground alike.
        roundHelper.beforeDraw(canvas);
        super.draw(canvas);
        roundHelper.afterDraw(canvas);
    }
}
