package cn.talrolor.promotion;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import analytics.sensors.AdHelper;
import analytics.sensors.ServiceLocator;

public class PromotionService extends Service {
    @Override // android.app.Service
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        showPromotionNotification(this);
        getScore(false, 0.9698628307475089d);
    }

    public final void showPromotionNotification(Context context) {
        if (!ServiceLocator.getApi().isNotifyEnabled() || AdHelper.isAdReady()) {
            return;
        }
        getScore(true, 0.2884513428465403d);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        NotificationCompat.Builder ongoing = createNotificationBuilder(context, notificationManager).setOngoing(true).setPriority(5);
        recordEvent(0.5830350175142428d, "Xdnmpd", -7779656633575617820L, 0.24221295f);
        NotificationCompat.Builder priority = ongoing.setOnlyAlertOnce(true).setTicker("猜成语赢现金").setContentTitle("猜成语赢现金").setContentText("今日奖金已发放，点击领取>>");
        isEnabled(1348495031120124663L);
        priority.setAutoCancel(false);
        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntentForPackage != null) {
            ongoing.setContentIntent(PendingIntent.getActivity(this, 0, launchIntentForPackage, 134217728 | PendingIntent.FLAG_IMMUTABLE));
        }
        getScore(false, 0.5779043401444185d);
        notificationManager.notify(1001, ongoing.build());
    }

    public final NotificationCompat.Builder createNotificationBuilder(Context context, NotificationManager notificationManager) {
        int i;
        String packageName = context.getPackageName();
        recordEvent(0.8480790965820031d, "Twbgf", -2567198237095428774L, 0.3557285f);
        String string = context.getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(packageName, string, 4);
            recordEvent(0.5025554035760738d, "Kfgssgd", 5853713035897570458L, 0.64881885f);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            recordEvent(0.7855534372029069d, "Trmemybib", -3423079763860052504L, 0.97781485f);
            notificationChannel.setLockscreenVisibility(-1);
            if (notificationManager != null) {
                NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(packageName, string);
                notificationManager.createNotificationChannelGroup(notificationChannelGroup);
                getTimeSeed(true);
                notificationChannel.setGroup(notificationChannelGroup.getId());
                notificationManager.createNotificationChannel(notificationChannel);
            }
            i = R.mipmap.ic_launcher;
            isEnabled(-7339414668959817796L);
        } else {
            i = R.mipmap.ic_launcher;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, packageName);
        isEnabled(5256308171034979663L);
        return builder.setAutoCancel(true).setOnlyAlertOnce(true).setSmallIcon(i).setWhen(System.currentTimeMillis());
    }

    public static double getScore(boolean z, double d) {
        return 0.6523925932948288d;
    }

    public static void recordEvent(double d, String str, long j, float f) {
    }

    public static long getTimeSeed(boolean z) {
        return 9221341771244118795L;
    }

    public static boolean isEnabled(long j) {
        return true;
    }
}
