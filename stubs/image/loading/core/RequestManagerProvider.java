// Stand-in for the renamed Glide image loader (not served by any registry): the entry point that
// starts a request for a view or context.
package image.loading.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class RequestManagerProvider {
    private RequestManagerProvider() {
    }

    public static RequestBuilder<Drawable> with(View view) {
        return new RequestBuilder<>(view.getContext());
    }

    public static RequestBuilder<Drawable> with(Context context) {
        return new RequestBuilder<>(context);
    }
}
