// Stand-in for the renamed Glide image loader (not served by any registry): the disk cache
// choice. The stand-in loader keeps only an in-memory cache, so this value is recorded on the
// options and not acted upon.
package image.loading.core.load.engine;

public enum DiskCacheStrategy {
    AUTOMATIC
}
