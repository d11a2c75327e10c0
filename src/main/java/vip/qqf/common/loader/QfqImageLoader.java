/*
 * Image loading contract in which implementers supply only the URL load and preload. The resource
 * and drawable loads have default bodies that delegate to ImageLoadDefaults and pass this loader
 * along, so any override of them bypasses those defaults.
 */
package vip.qqf.common.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import image.defaults.ImageLoadDefaults;

/**
 * Loads images into views; the resource and drawable forms have default bodies.
 */
public interface QfqImageLoader {
    default void load(ImageView view, int resId) {
        ImageLoadDefaults.$default$load(this, view, resId);
    }

    default void load(ImageView view, Drawable drawable) {
        ImageLoadDefaults.$default$load(this, view, drawable);
    }

    void load(ImageView view, String url, int width, int height, int placeholderResId, int errorResId);

    void preload(Context context, String url, int imgLenDp);
}
