// Stand-in for the renamed Glide image loader (not served by any registry), second package name:
// request options, which are the stand-in loader's options from image.loading.core.
package imaging.loader.api.request;

public class ImageOptions extends image.loading.core.request.ImageOptions {
    @Override
    public ImageOptions placeholder(int resId) {
        super.placeholder(resId);
        return this;
    }

    @Override
    public ImageOptions build() {
        return this;
    }
}
