/*
 * Concrete PermissionHelper subclass that adds only a TAG constant.
 */
package app.permission;

public class DefaultPermissionHelper extends PermissionHelper {
	public static final String TAG ="\u1570";
}
