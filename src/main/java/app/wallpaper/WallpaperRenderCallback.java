/*
 * Renderer hooks: show, hide, and a Canvas draw that returns a boolean.
 */
package app.wallpaper;

import android.graphics.Canvas;

public interface WallpaperRenderCallback {
    void onShow();

    void onHide();

    boolean onDraw(boolean pixel2, Canvas canvas);
}
