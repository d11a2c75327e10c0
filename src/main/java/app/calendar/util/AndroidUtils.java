package app.calendar.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public class AndroidUtils {
    public static String versionName;

    /**
     * 判断当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        return getCurrentProcessName(context).equals(context.getPackageName());
    }

    public static String getVersionName(Context context) {
        try {
            if (TextUtils.isEmpty(versionName)) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getCurrentProcessName(Context context) {
        String currentProcessName = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        currentProcessName = process.processName;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }

    /**
     * 获取剪贴板内容
     * @param context context
     * @return 剪贴板内容
     */
    public static String getClipboardText(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipBoard =
                    (android.content.ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = null;
            if (clipBoard != null) {
                clipData = clipBoard.getPrimaryClip();
            }
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item == null || item.getText() == null) return "";
                return item.getText().toString();
            }
            return "";
        } else {
            android.text.ClipboardManager clipBoard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipBoard != null && clipBoard.getText() != null) {
                return clipBoard.getText().toString();
            }
            return "";
        }
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> allProcess =
                am.getRunningAppProcesses();
        if (allProcess == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo rapi : allProcess) {
            if (rapi != null) {
                if (rapi.processName.equals(packageName)) {
                    if (rapi.importance == ActivityManager.RunningAppProcessInfo
                            .IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 系统是否为Android Q及以上（含Q及之后的预览版）
     */
    public static boolean isDevPreview() {
        boolean isDevPreview = true;
        if (Build.VERSION.SDK_INT <= 28) {
            String codeName = Build.VERSION.CODENAME;
            if (codeName.length() != 1 || codeName.charAt(0) < 'Q' || codeName.charAt(0) > 'Z') {
                isDevPreview = false;
            }
        }
        return isDevPreview;
    }

    /**
     * 判断当前应用是否有任务存在
     */
    public static boolean hasRecentTask(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        int currentTaskId = -1;
        List<ActivityManager.AppTask> appTasks = am.getAppTasks();
        boolean res = false;
        if (appTasks != null && !appTasks.isEmpty()) {
            for (ActivityManager.AppTask task : appTasks) {
                ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
                if (taskInfo != null) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        res |= taskInfo.isRunning && taskInfo.numActivities > 0;
                    } else {
                        res |= taskInfo.id != currentTaskId;
                    }
                }
            }
        }
        return res;
    }

    public static String getMetaDataValue(Context context, String key) {
        String res = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo =
                    pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                Object value = bundle.get(key);
                if (value != null) {
                    res = value.toString();
                }
            }
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * 获取剪切板中的字母和数字组成的字符串
     */
    public static String getAlphanumericClipboard(Context context) {
        String clipboard = getClipboardText(context);
        // 匹配一个大小写字母和数字的组合，长度不超过10
        if (clipboard.matches("^[0-9a-zA-Z]{1,10}$")) {
            return clipboard;
        }
        return "";
    }

}
