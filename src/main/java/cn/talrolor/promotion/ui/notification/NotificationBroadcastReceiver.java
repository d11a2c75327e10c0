package cn.talrolor.promotion.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import notify.base.base.notification.base.NotifyManager;

import app.calendar.util.ActivityLauncher;

import app.calendar.util.AndroidUtils;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        getFlagValue();
        if (intent == null || !"cn.talrolor.promotion.ui.notification.NotificationBroadcastReceiver".equals(intent.getAction())) {
            return;
        }
        if (!AndroidUtils.isAppInForeground(context)) {
            getRatio(0.052532615508806946d, 0.22870088f, 0.44066358f, 0.9586635994662706d);
            Intent activityIntent = new Intent(context, NotificationExActivity.class).addFlags(805371904);
            getFlagValue();
            ActivityLauncher.scheduleActivity(context, activityIntent);
        }
        NotifyManager.getInstance().cancelNotification(context);
        getIdSeed();
        NotifyManager.getInstance().refreshNotification(context, null);
    }

    public static int getFlagValue() {
        return 385763268;
    }

    public static long getIdSeed() {
        return -2033905811926729676L;
    }

    public static double getRatio(double d, float f, float f2, double d2) {
        return 0.5513576256841833d;
    }
}
