package ad.callback;

import androidx.annotation.NonNull;

import app.ads.callback.AdResultCallback;

/**
 * An ad that can be loaded ahead of its show, into the shared ad cache.
 */
public interface AdLifecycle {
    void load(@NonNull AdResultCallback callback);
}
