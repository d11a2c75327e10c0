// Stand-in for the renamed Glide image loader (not served by any registry), second package name:
// a request, which is the stand-in loader's request from image.loading.core.
package imaging.loader.api;

import android.content.Context;

import image.loading.core.RequestBuilder;

public class ImageRequestBuilder<T> extends RequestBuilder<T> {
    public ImageRequestBuilder(Context context) {
        super(context);
    }
}
