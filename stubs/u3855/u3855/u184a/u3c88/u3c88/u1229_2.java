// Stand-in for the renamed (obfuscated) Glide image loader (not served by any registry): the disk
// cache strategies; 㦛 is the stand-in loader's AUTOMATIC.
package u3855.u3855.u184a.u3c88.u3c88;

import image.loading.core.load.engine.DiskCacheStrategy;

public final class u1229_2 {
    public static final DiskCacheStrategy 㦛 = DiskCacheStrategy.AUTOMATIC;

    private u1229_2() {
    }
}
