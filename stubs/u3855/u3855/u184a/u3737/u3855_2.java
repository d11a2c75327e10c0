// Stand-in for the renamed (obfuscated) Glide image loader (not served by any registry): request
// options, the stand-in loader's options from image.loading.core; 㣆 = placeholder,
// Ŧ = skipMemoryCache, ɘ = disk cache strategy.
package u3855.u3855.u184a.u3737;

import image.loading.core.load.engine.DiskCacheStrategy;
import image.loading.core.request.ImageOptions;

public class u3855_2 extends ImageOptions {
    public u3855_2 㣆(int resId) {
        placeholder(resId);
        return this;
    }

    public u3855_2 Ŧ(boolean skip) {
        skipMemoryCache(skip);
        return this;
    }

    public u3855_2 ɘ(DiskCacheStrategy strategy) {
        setDiskCacheStrategy(strategy);
        return this;
    }
}
