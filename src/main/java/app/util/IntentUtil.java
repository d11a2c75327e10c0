/*
 * Launches activities without letting launch errors escape, and opens this app's settings screen
 * on top of that helper. startActivitySafely picks its path by context type. An Activity starts
 * the intent directly. Any other context gets FLAG_ACTIVITY_NEW_TASK and, when requestCode is
 * positive, first tries a one-shot PendingIntent before falling back to a plain start.
 * openPermissionSettings builds a manufacturer-specific permission editor intent or the standard
 * app-details intent and hands it to startActivitySafely, retrying with the general settings
 * screen if building it throws.
 */
package app.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class IntentUtil {

    /**
     * 如果有异常。也不要抛出来
     *
     * @param context     context
     * @param intent      intent
     * @param requestCode requestCode
     */
    public static boolean startActivitySafely(Context context, Intent intent, int requestCode) {
        // An Activity can start activities in its own task, so no flag is added and the intent is
        // left as given on this path.
        if (context instanceof Activity) {
            try {
                context.startActivity(intent);
                return true;
            } catch (Throwable t) {
                t.printStackTrace();
                return false;
            }
        } else {
            // The flag is added to the caller's own Intent object, so it stays on that intent
            // after this method returns.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // requestCode doubles as the PendingIntent request code; zero or negative skips this
            // route, and if send() throws, control falls through to the direct start below.
            if (requestCode > 0) {
                try {
                    PendingIntent.getActivity(
                            context,
                            requestCode,
                            intent,
                            PendingIntent.FLAG_ONE_SHOT
                    ).send();
                    return true;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (Throwable t) {
                t.printStackTrace();
                return false;
            }
        }
    }

    public static void openPermissionSettings(Activity context, int requestCode) {
        Intent intent;
        try {
            if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
            } else {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
            }
            // The boolean result is not checked, so the fallback below runs only when building the
            // intent throws, not when the launch fails.
            startActivitySafely(context, intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            startActivitySafely(context, new Intent(Settings.ACTION_SETTINGS), requestCode);
        }
    }
}
