/*
 * Callback for a permission request: onGranted on success, onDenied with refused permissions.
 */
package app.permission;

import java.util.List;

public interface PermissionCallback {

	/**
	 * 权限申请成功回调
	 */
	void onGranted();

	/**
	 * 权限申请失败回调
	 */
	void onDenied(final List<String> deniedPermissions);
}
