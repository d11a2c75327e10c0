/*
 * Corner-rounding contract: set the radius, wrap the view's drawing in beforeDraw/afterDraw,
 * report size changes.
 */
package app.ad.fullscreen.view.round;

import android.graphics.Canvas;

public interface RoundDelegate {

    void setRadius(float radius);

    void beforeDraw(Canvas canvas);

    void afterDraw(Canvas canvas);

    void onBoundsChanged(int left, int top, int right, int bottom);
}
