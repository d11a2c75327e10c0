// Stand-in for the renamed (obfuscated) Glide image loader (not served by any registry): a request,
// the stand-in loader's request from image.loading.core; ᡊ = apply(options), Κ = into(ImageView).
package u3855.u3855.u184a;

import android.content.Context;
import android.widget.ImageView;

import image.loading.core.RequestBuilder;
import u3855.u3855.u184a.u3737.u3855_2;

public class u1229_2<T> extends RequestBuilder<T> {
    public u1229_2(Context context) {
        super(context);
    }

    public u1229_2<T> ᡊ(u3855_2 options) {
        apply(options);
        return this;
    }

    public void Κ(ImageView view) {
        into(view);
    }
}
