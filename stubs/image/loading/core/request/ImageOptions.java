// Stand-in for the renamed Glide image loader (not served by any registry): request options
// (placeholder, error image, memory cache use, disk cache choice, target size), with the members this app calls.
package image.loading.core.request;

import image.loading.core.load.engine.DiskCacheStrategy;

public class ImageOptions {
    private int placeholderId;
    private int errorId;
    private boolean skipMemoryCache;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    private int overrideWidth;
    private int overrideHeight;

    public ImageOptions placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public ImageOptions error(int resId) {
        errorId = resId;
        return this;
    }

    public ImageOptions skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public ImageOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public ImageOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public ImageOptions build() {
        return this;
    }

    /** Copies the values that other sets onto these options. */
    public ImageOptions apply(ImageOptions other) {
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other.errorId != 0) {
            errorId = other.errorId;
        }
        if (other.overrideWidth > 0 && other.overrideHeight > 0) {
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        // Unlike Glide, which copies only the options set on other, this stub always copies both
        // values, so applying options that never set them resets skipMemoryCache to false and the
        // disk strategy to AUTOMATIC.
        skipMemoryCache = other.skipMemoryCache;
        diskCacheStrategy = other.diskCacheStrategy;
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }
}
