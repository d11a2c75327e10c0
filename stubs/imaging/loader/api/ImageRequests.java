// Stand-in for the renamed Glide image loader (not served by any registry), second package name:
// the entry point; requests are handed on to the stand-in loader in image.loading.core.
package imaging.loader.api;

import android.content.Context;
import android.graphics.Bitmap;

public final class ImageRequests {
    private final Context context;

    private ImageRequests(Context context) {
        this.context = context;
    }

    public static ImageRequests with(Context context) {
        return new ImageRequests(context);
    }

    public ImageRequestBuilder<Bitmap> asBitmap() {
        return new ImageRequestBuilder<>(context);
    }
}
