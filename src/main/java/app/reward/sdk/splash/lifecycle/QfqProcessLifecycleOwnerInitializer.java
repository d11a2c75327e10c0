/*
 * Bootstraps process lifecycle tracking from a ContentProvider, which Android creates during
 * application startup before Application.onCreate, so the app needs no explicit call. onCreate
 * registers LifecycleRegistrar with the context, then attaches QfqProcessLifecycleOwner, and
 * returns true to report the provider loaded. The data methods serve nothing and return only 0 or
 * null.
 */
package app.reward.sdk.splash.lifecycle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import host.callback.lifecycle.LifecycleRegistrar;

/**
 * 应用生命周期拥有者启动器
 */
public class QfqProcessLifecycleOwnerInitializer extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Provider onCreate runs on the main thread, so the owner's handler is bound to the main
        // looper.
        LifecycleRegistrar.register(getContext());
        QfqProcessLifecycleOwner.init(getContext());
        padCreate(-733674534, true);
        return true;
    }

    // Filler helper with a constant result.
    public static long padCreate(int i, boolean z) {
        return 5324727416050093761L;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] args, String str) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
