/*
 * Adapts an image-loading library to the QfqImageLoader interface. Each method gets a request
 * manager from RequestManagerProvider for a view or context, sets options on the request, then
 * either shows the result in the ImageView or preloads it into cache. No state is kept between
 * calls, and each call builds its own options.
 */
package app.loader.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import image.loading.core.RequestBuilder;
import image.loading.core.RequestManagerProvider;
import image.loading.core.request.ImageOptions;
import image.loading.core.load.engine.DiskCacheStrategy;

import vip.qqf.common.loader.QfqImageLoader;

@SuppressWarnings("all")
public class ImageLoaderImpl implements QfqImageLoader {

    @Override
    public void load(ImageView view, int resId) {
        // No image source is loaded here; resId is passed only as the placeholder of the request
        // aimed at the view.
        RequestManagerProvider.with(view)
                .placeholder(resId)
                .into(view);
    }

    @Override
    public void preload(Context context, String url, int imgLenDp) {
        // Memory caching is left on and disk caching is automatic, so the preloaded image can be
        // reused by a later load of the same url.
        ImageOptions options = new ImageOptions()
                .skipMemoryCache(false)
                .setDiskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .build();
        // A size of zero or less keeps the library's own sizing. A positive value gives a square
        // target, e.g. 48 requests 48x48, and it is passed on unchanged with no dp-to-pixel
        // conversion here.
        if (imgLenDp > 0) {
            options = options.override(imgLenDp, imgLenDp);
        }
        RequestBuilder<Drawable> builder = RequestManagerProvider
                .with(context)
                .load(url);
        // The options are applied before preload starts, so the cached entry is made with them.
        builder.apply(options);
        builder.preload();
    }

    @Override
    public void load(ImageView view, Drawable drawable) {
        RequestManagerProvider.with(view)
                .load(drawable)
                .into(view);
    }

    @Override
    public void load(ImageView view, String url, int width, int height,
                     int placeholderResId,
                     int errorResId) {
        // 配置选项，根据情况选择
        ImageOptions options = new ImageOptions()
                .setDiskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .build();
        // The view's max bounds cap the requested size only when both are set; zero or less and
        // Integer.MAX_VALUE both count as unset.
        int maxWidth = view.getMaxWidth();
        int maxHeight = view.getMaxHeight();
        if (maxWidth > 0 && maxHeight > 0 && maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
            options = options.override(view.getMaxWidth(), view.getMaxHeight());
        }
        // Explicit width and height are applied after the bounds and take their place, e.g. max
        // bounds of 300x300 with 100x50 passed in request 100x50.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        // A resource id of 0 means no placeholder, and likewise no error image below.
        if (placeholderResId != 0) {
            options = options.placeholder(placeholderResId);
        }

        if (errorResId != 0) {
            options = options.error(errorResId);
        }

        RequestBuilder<Drawable> requestBuilder = RequestManagerProvider.with(view).load(url);
        // The options must be applied before into starts the load, or they would not affect it.
        requestBuilder.apply(options);
        requestBuilder.into(view);
    }
}
