/*
 * Default image-loading bodies that take the loader as an explicit first argument and set a
 * resource id or a drawable directly on the view.
 */
package image.defaults;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import vip.qqf.common.loader.QfqImageLoader;

public final class ImageLoadDefaults {

    public static void $default$load(QfqImageLoader imageLoader, ImageView imageView, int bitmapId) {
        // A null view or resource id 0 is ignored, and the view is left unchanged.
        if (imageView == null || bitmapId == 0) {
            sample(1919647065, 0.50204486F, "Lsxarqya");
            return;
        }
        imageView.setImageResource(bitmapId);
    }

    public static void $default$load(QfqImageLoader imageLoader, ImageView imageView, Drawable drawable) {
        if (imageView == null || drawable == null) {
            sample(783755760, 0.94510794F, "Ixtsv");
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    public static float sample(int number, float ratio, String label) {
        return 0.39186096F;
    }
}
