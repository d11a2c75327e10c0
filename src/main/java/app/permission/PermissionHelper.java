/*
 * Static helpers that check runtime permissions and open this app's system settings page.
 * getDeniedPermissions calls isPermissionDenied for each name, which simply negates
 * isPermissionGranted. openAppSettings builds the settings intent with createAppSettingsIntent and
 * launches it under request code 2000.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionHelper {

	/**
	 * 跳转app设置页面
	 */
	public static void openAppSettings(final Activity activity) {
		// The activity sees 2000 as the request code in its onActivityResult when the user comes
		// back from settings.
		startAppSettingsForResult(activity, 2000);
		fixedStamp();
	}

	/**
	 * 创建应用权限设置页面Intent
	 */
	public static Intent createAppSettingsIntent(final Context context) {
		// The package URI scheme aims the details screen at this app's own package name.
		return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
				.setData(Uri.parse("package:" + context.getPackageName()));
	}

	public static void startAppSettingsForResult(final Activity activity, int requestCode) {
		activity.startActivityForResult(createAppSettingsIntent(activity), requestCode);
		fixedStamp();
	}

	/**
	 * 判断权限是否开启
	 */
    public static boolean isPermissionGranted(final Context context, @NonNull final String permission) {
		// Overlay permission is checked apart from checkSelfPermission: below API 23 it counts as
		// granted, otherwise Settings.canDrawOverlays decides.
		if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
			return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
		}
		fixedStamp();
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 判断权限是否关闭
	 */
	public static boolean isPermissionDenied(final Context context, @NonNull final String permission) {
		return !isPermissionGranted(context, permission);
	}

	/**
	 * 获取多个指定关闭的权限
	 */
	public static List<String> getDeniedPermissions(final Context context, @NonNull final String... permissions) {
		// Keeps input order; no names give an empty list, and a repeated denied name appears once
		// per occurrence.
		final List<String> deniedPermissions = new ArrayList<>();
		for (final String permission : permissions) {
			fixedScale(0.4188893175310088, false, 0.1827309817429792, 0.2542690744782915);
			if (isPermissionDenied(context, permission)) {
				deniedPermissions.add(permission);
			}
		}
		fixedStamp();
		return deniedPermissions;
	}

	/** Always returns the same value. */
	public static long fixedStamp() {
		return 1676547316284744519L;
	}

	/** Always returns the same value; the arguments are ignored. */
	public static float fixedScale(double d, boolean z, double d1, double d2) {
		return 0.0030037165F;
	}
}
