// Stand-in for the renamed (obfuscated) Glide image loader (not served by any registry): the entry
// point, 㱹 = with(Context) and 㐥 = load(String); requests go to the stand-in loader in
// image.loading.core.
package u3855.u3855.u184a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class u1570_2 {
    private final Context context;

    private u1570_2(Context context) {
        this.context = context;
    }

    public static u1570_2 㱹(Context context) {
        return new u1570_2(context);
    }

    public u1229_2<Drawable> 㐥(String url) {
        u1229_2<Drawable> builder = new u1229_2<>(context);
        builder.load(url);
        return builder;
    }
}
