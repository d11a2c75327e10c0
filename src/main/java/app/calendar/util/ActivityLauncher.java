package app.calendar.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * 启动Activity的工具类
 */
public class ActivityLauncher {

    /**
     * 跳转activity，不需要做任何处理
     */
    public static void startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * 启动指定的Activity
     *
     * @param from      发起跳转的Activity
     * @param target    目标Activity
     * @param requestCode
     */
    public static void startActivityForResult(Activity from, Class<? extends Activity> target, int requestCode) {
        startActivityForResult(from, target, null, requestCode);
    }

    public static ComponentName getTopActivityComponent(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if (appTasks != null && !appTasks.isEmpty()) {
                ActivityManager.RecentTaskInfo taskInfo = appTasks.get(0).getTaskInfo();
                if (taskInfo != null && taskInfo.baseIntent != null) {
                    return taskInfo.baseIntent.getComponent();
                }
            }
        }
        return null;
    }

    public static void scheduleActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        applyOemFlags(intent);
        Random r = new Random(System.nanoTime());
        //每次都生成一个不一样的requestCode
        PendingIntent pi = PendingIntent.getActivity(context, r.nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            alarm.setExact(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), pi);
        }
    }

    public static void startActivityFromBackground(Context context, Class<? extends Activity> targetActivity) {
        if (context == null || targetActivity == null) {
            return;
        }
        Intent intent = new Intent(context, targetActivity);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        applyOemFlags(intent);
        Random r = new Random(System.nanoTime());
        //每次都生成一个不一样的requestCode
        PendingIntent pi = PendingIntent.getActivity(context, r.nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            //send失败时回退到startActivity
            context.startActivity(intent);
        }
    }

    //适配小米和vivo的启动，其他手机还是用系统默认
    public static void applyOemFlags(Intent intent) {
        String manufacturer = Build.MANUFACTURER;
        if ("Xiaomi".equalsIgnoreCase(manufacturer)) { //xiaomi
            try {
                Method method = intent.getClass().getDeclaredMethod("addMiuiFlags", int.class);
                method.invoke(intent, 0x00000002);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("vivo".equalsIgnoreCase(manufacturer)) { //vivo
            try {
                Method method = intent.getClass().getDeclaredMethod("setForceStart", boolean.class);
                method.invoke(intent, true);
                method = intent.getClass().getDeclaredMethod("setIsVivoWidget", boolean.class);
                method.invoke(intent, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动指定的Activity
     *
     * @param from      发起跳转的Activity
     * @param target    目标Activity
     * @param bundle    传递给目标Activity的附加数据
     * @param requestCode
     */
    public static void startActivityForResult(Activity from, Class<? extends Activity> target, Bundle bundle, int requestCode) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        from.startActivityForResult(intent, requestCode);
    }
}
