/*
 * Checks whether a given package has shown any usage activity within a recent time window, using
 * UsageStatsManager. It reports the result both to an event reporter and to a host callback. When
 * the usage-access permission is missing, it shows a dialog leading to the system usage-access
 * settings instead of checking. Callback values are 1 when events were found, 2 when none were, -1
 * when the service is unavailable and 0 when the dialog is closed.
 */
package app.ad.factory;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.callback.AdHostContext;
import ad.init.AdSdkManager;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqRunningInfo;

public class UsageAccessHelper {

    /**
     * 判断是否已经授予使用统计权限
     */
    public static boolean hasUsageStatsPermission(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // If the app's own package cannot be found, the method answers true and skips the
            // app-op check.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                applicationInfo.uid, applicationInfo.packageName);
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT, MODE_IGNORED and any other mode read
        // as not granted.
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    public static void checkIsAppRunning(final QfqRunningInfo runningInfo, final AdHostContext adHost) {
        UsageStatsManager sUsageStatsManager = (UsageStatsManager) adHost.getCurrentActivity().getSystemService(Context.USAGE_STATS_SERVICE);
        if (sUsageStatsManager == null) {
            adHost.callbackAction(runningInfo.callback, -1);
            return;
        }
        if (!hasUsageStatsPermission(adHost.getCurrentActivity())) {
            // Request code 0x11 makes the dialog start the settings screen for a result; on this
            // path the callback only comes from the dialog's close button.
            showUsageAccessDialog(runningInfo, adHost, 0x11);
            return;
        }

        final long end = System.currentTimeMillis();
        // timestamp is taken as seconds back from now; for example, 60 gives a window covering the
        // last 60000 ms.
        final long begin = end - runningInfo.timestamp * 1000;
        UsageEvents usageEvents = sUsageStatsManager.queryEvents(begin, end);

        int result = 0;
        boolean isTopPkg = false;
        if (usageEvents != null) {
            UsageEvents.Event curEvent = new UsageEvents.Event();
            // Stops at the first event of any type whose package matches pkgName; a null or empty
            // event list leaves isTopPkg false.
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(curEvent);
                if (curEvent.getPackageName().equals(runningInfo.pkgName)) {
                    isTopPkg = true;
                    break;
                }
            }
        }

        // result is 1 or 2 here, so the report is attempted every time and the check below always
        // passes.
        result = isTopPkg ? 1 : 2;
        // App 运行状态上报
        if (result > 0) {
            try {
                // runningInfo.opt must parse as a JSON object; if it does not, the report is
                // skipped, but the callback still gets the same result.
                JSONObject jo = new JSONObject(runningInfo.opt);
                QfqEventReporter.create()
                        .actionId(jo.optString("actionId"))
                        .taskId(jo.optString("taskId"))
                        .className("QFQ2019")
                        .methodName("checkIsAppRunning")
                        .paramValue(runningInfo.pkgName)
                        .returnValue(result == 1 ? "1" : "2")
                        .report();
            } catch (JSONException e1) {
                e1.printStackTrace();
                adHost.callbackAction(runningInfo.callback, result);
                return;
            }
        }
        adHost.callbackAction(runningInfo.callback, result);
    }


    public static void showUsageAccessDialog(final QfqRunningInfo info, final AdHostContext adHost, final int requestCode) {
        Activity act = adHost.getCurrentActivity();
        AlertDialog.Builder mDialog = new AlertDialog.Builder(act);
        mDialog.setMessage(
                AdSdkManager.getInstance().getAppName() + "需要获取您的运行状态" +
                        "\n" +
                        "点击确认后，找到" + AdSdkManager.getInstance().getAppName() + "-允许查看使用情况"
        );

        mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent usageIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                // With 0x11 the settings screen is started for a result through the current
                // fragment when there is one, so its onActivityResult receives it, and otherwise
                // through the activity; other codes start it without a result.
                if (requestCode == 0x11) {
                    if (adHost.getCurrentFragment() != null) {
                        adHost.getCurrentFragment().startActivityForResult(usageIntent, requestCode);
                    } else {
                        adHost.getCurrentActivity().startActivityForResult(usageIntent, requestCode);
                    }
                } else {
                    adHost.getCurrentActivity().startActivity(usageIntent);
                }
            }
        });
        mDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing the dialog reports 0 to the host callback; confirming sends nothing from
                // here.
                adHost.callbackAction(info.callback, 0x00);
            }
        });
        mDialog.show();
    }
}
