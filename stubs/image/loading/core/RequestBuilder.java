// Stand-in for the renamed Glide image loader (not served by any registry): one request. It shows
// the placeholder at once, reads the image (http(s), file path or content/resource/file URI) on a
// background thread, decodes it with BitmapFactory (down to the override size when one is set),
// keeps it in an in-memory cache and sets it on the ImageView on the main thread.
package image.loading.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import image.loading.core.request.ImageOptions;

public class RequestBuilder<T> {
    private static final String TAG = "ImageLoader";
    private static final int TIMEOUT_MS = 15000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final LruCache<String, Bitmap> MEMORY =
            new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /** The latest request for each view (main thread only), so an older result does not overwrite it. */
    private static final Map<ImageView, RequestBuilder<?>> TARGETS = new WeakHashMap<>();

    private final Context context;
    private final ImageOptions options = new ImageOptions();
    private String url;
    private Drawable drawable;

    public RequestBuilder(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public RequestBuilder<T> load(String url) {
        this.url = url;
        this.drawable = null;
        return this;
    }

    public RequestBuilder<T> load(Drawable drawable) {
        this.drawable = drawable;
        this.url = null;
        return this;
    }

    public RequestBuilder<T> placeholder(int resId) {
        options.placeholder(resId);
        return this;
    }

    public RequestBuilder<T> apply(ImageOptions other) {
        options.apply(other);
        return this;
    }

    public void into(ImageView view) {
        // Unlike the real loader, which throws when into is called off the main thread, this stub
        // does not check the thread. It also does not cancel the view's earlier request: that
        // fetch still runs and may fill the cache, and only its result is dropped by the TARGETS
        // check.
        TARGETS.put(view, this);
        if (drawable != null) {
            view.setImageDrawable(drawable);
            return;
        }
        if (options.getPlaceholderId() != 0) {
            view.setImageResource(options.getPlaceholderId());
        } else {
            view.setImageDrawable(null);
        }
        // The real loader shows the fallback or error drawable for a null model before falling
        // back to the placeholder. In this stub the placeholder set above stays in place and the
        // error id is not used.
        if (url == null || url.isEmpty()) {
            return;
        }
        Bitmap cached = options.isSkipMemoryCache() ? null : MEMORY.get(cacheKey());
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = fetch();
            if (bitmap != null || options.getErrorId() != 0) {
                MAIN.post(() -> {
                    if (TARGETS.get(view) != this) {
                        return;
                    }
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    } else {
                        view.setImageResource(options.getErrorId());
                    }
                });
            }
        });
    }

    /** Loads the image into the memory cache without a view. */
    public void preload() {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (!options.isSkipMemoryCache() && MEMORY.get(cacheKey()) != null) {
            return;
        }
        EXECUTOR.execute(this::fetch);
    }

    private String cacheKey() {
        return url + "@" + options.getOverrideWidth() + "x" + options.getOverrideHeight();
    }

    private Bitmap fetch() {
        // Only the in-memory cache is kept here, whereas the real loader also caches to disk by
        // default, so in this stub every miss reads the source again.
        try (InputStream in = open()) {
            Bitmap bitmap = decode(readAll(in));
            if (bitmap != null && !options.isSkipMemoryCache()) {
                MEMORY.put(cacheKey(), bitmap);
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot load " + url, e);
            return null;
        }
    }

    private InputStream open() throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            return connection.getInputStream();
        }
        if (url.startsWith("/")) {
            return new FileInputStream(url);
        }
        InputStream in = context.getContentResolver().openInputStream(Uri.parse(url));
        if (in == null) {
            throw new FileNotFoundException(url);
        }
        return in;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes the bytes; with an override size the image is scaled down to fit inside it. */
    private Bitmap decode(byte[] data) {
        // Unlike the real loader, this decode does not rotate the image for its EXIF orientation,
        // so a rotated JPEG shows as it is stored.
        int width = options.getOverrideWidth();
        int height = options.getOverrideHeight();
        if (width <= 0 || height <= 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        while (bounds.outWidth / (decodeOptions.inSampleSize * 2) >= width
                && bounds.outHeight / (decodeOptions.inSampleSize * 2) >= height) {
            decodeOptions.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
