/*
 * Single-method callback that signals readiness and carries no data.
 */
package app.wallpaper;

public interface WallpaperReadyListener {
    void onReady();
}
