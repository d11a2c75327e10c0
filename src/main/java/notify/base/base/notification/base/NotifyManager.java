/*
 * Posts, cancels and counts views of one ongoing low-importance notification under the fixed id
 * NOTIFICATION_ID. refreshNotification picks a model: the one passed in, or else the first entry
 * of the JSON config read from preferences. It then makes sure the channel exists on API 26 and
 * later, and posts a notification whose tap sends an explicit broadcast to
 * NotificationBroadcastReceiver. Every post and cancel uses the same id, so a refresh replaces the
 * notification on screen and cancelNotification removes it. recordShown keeps a separate counter
 * in preferences.
 */
package notify.base.base.notification.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.reflect.TypeToken;

import cn.talrolor.promotion.R;
import cn.talrolor.promotion.ui.notification.NotificationBroadcastReceiver;
import cn.talrolor.promotion.ui.notification.bean.NotificationListModel;
import cn.talrolor.promotion.ui.notification.bean.NotificationModel;

import app.calendar.util.NotificationIcons;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * The resident notification built from the SHOW_CONFIG_EXMSG config. A tap broadcasts the action
 * NotificationBroadcastReceiver listens for; the receiver then opens NotificationExActivity.
 */
public class NotifyManager {
    /**
     * Serves as both the notification id and the PendingIntent request code, so repeated posts
     * replace one another rather than stacking.
     */
    public static final int NOTIFICATION_ID = 1002;
    public static final String ACTION = "cn.talrolor.promotion.ui.notification.NotificationBroadcastReceiver";
    public static final String SHOWN_COUNT = "SHOW_CONFIG_EXMSG_COUNT";

    private static final NotifyManager instance = new NotifyManager();

    public static NotifyManager getInstance() {
        return instance;
    }

    public void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Posts the notification again. data is the NotificationModel to show; null shows the first
     * entry of the stored config. Without a config nothing is posted.
     */
    public void refreshNotification(Context context, Object data) {
        // Anything that is not a NotificationModel, null included, falls back to the stored
        // config.
        NotificationModel model = data instanceof NotificationModel ? (NotificationModel) data : null;
        if (model == null) {
            NotificationListModel list = QfqStringUtil.fromJson(QfqPreferencesUtil.getString(context, "SHOW_CONFIG_EXMSG"), new TypeToken<NotificationListModel>() {
            }.getType());
            if (list == null || list.notifyList == null || list.notifyList.isEmpty()) {
                return;
            }
            model = list.notifyList.get(0);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The channel id is the package name; creating a channel again with an existing id is
        // allowed and only updates its name.
        String channelId = context.getPackageName();
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // setClass makes the broadcast explicit, so only NotificationBroadcastReceiver receives
        // it.
        Intent intent = new Intent(ACTION).setClass(context, NotificationBroadcastReceiver.class);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for this request code and refreshes its
        // intent; FLAG_IMMUTABLE is required for PendingIntents from API 31 on.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Ongoing keeps the user from swiping it away, and onlyAlertOnce lets later refreshes
        // under the same id update it without sound or vibration.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(NotificationIcons.loadNotificationIcon(context, false, null, null, null))
                .setContentTitle(model.title)
                .setContentText(model.msg)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Counts the times NotificationExActivity was shown.
     */
    public void recordShown(Context context) {
        // A missing count reads as 0, so the first call stores 1.
        QfqPreferencesUtil.putInt(context, SHOWN_COUNT, QfqPreferencesUtil.getInt(context, SHOWN_COUNT, 0) + 1);
    }
}
