/*
 * Turns the update info from ServiceLocator's update checker into user feedback. In order: the
 * callback returns if the Activity is gone, shows a latest-version toast with the version name
 * when no apk is offered and showToast is set, stops when ignore is 1, and otherwise opens
 * UpdateDialog for a non-empty apk.
 */
package app.update.impl;

import android.app.Activity;
import android.text.TextUtils;

import analytics.sensors.ServiceLocator;

import app.calendar.util.AndroidUtils;
import app.calendar.util.ToastUtil;
import app.update.UpdateChecker;
import app.update.ui.UpdateDialog;

public class UpdateCheckerImpl implements UpdateChecker {
    @Override
    public void checkUpdate(final Activity activity, final boolean showToast) {
        try {
            ServiceLocator.getUpdateChecker().load(updateInfo -> {
                // Checked first, so no toast or dialog is attached to a finishing Activity.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Without showToast this case falls through, and nothing is shown because the
                // dialog step also needs an apk.
                if ((updateInfo == null || TextUtils.isEmpty(updateInfo.getApk())) && showToast) {
                    ToastUtil.showShort(activity.getApplicationContext(), "\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c" + AndroidUtils.getVersionName(
                            activity.getApplicationContext()));
                    return;
                }

                // Ignore 1 suppresses the dialog even when an apk is offered.
                if (updateInfo != null && updateInfo.getIgnore() == 1) {
                    return;
                }

                if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getApk())) {
                    UpdateDialog updateDialog = new UpdateDialog(activity, updateInfo);
                    updateDialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
