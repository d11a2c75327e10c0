package app.ad.factory;

import android.Manifest;
import android.content.Context;

import app.permission.PermissionHelper;

/**
 * The two runtime permissions the ad SDK reads device facts with.
 */
public class PermissionUtil {
    public static boolean hasPhoneStatePermission(Context context) {
        return PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasStoragePermission(Context context) {
        return PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
