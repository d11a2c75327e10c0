/*
 * Update check for an Activity; showToast asks for feedback when none exists.
 */
package app.update;

import android.app.Activity;

public interface UpdateChecker {
    void checkUpdate(Activity activity, boolean showToast);
}
