/*
 * Receives one boolean result through its single callback method.
 */
package app.wallpaper;

public interface WallpaperResultCallback {
    void callback(boolean set_succ);
}
