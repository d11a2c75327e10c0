/*
 * Drives PromotionService through Robolectric's service controller and reads back what it posted
 * under id 1001 from the shadow NotificationManager. Each test starts with no ad config, neither
 * the value stored in MMKV nor the object held by AdSdkManager. The first test checks the title,
 * the text, the ongoing flag and where a tap leads. The second turns notifications off before the
 * service is created and expects nothing to be posted.
 */
package cn.talrolor.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.init.AdSdkManager;

/**
 * Promotion notification: PromotionService (started by the game screen) posts the ongoing
 * "猜成语赢现金" notification that opens the app, when the user allows notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionServiceTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No ad config held from an earlier test (its pop-confirm switch would hide the promotion).
        MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", (String) null);
        // The in-memory copy is cleared too, since resetting only the stored value would leave a
        // config already loaded by an earlier test.
        AdSdkManager.getInstance().adConfig = null;
    }

    @Test
    public void startedServicePostsTheOngoingPromotionThatOpensTheApp() {
        // Only create() runs, so the notification must be posted from onCreate for the lookup
        // below to find it.
        Robolectric.buildService(PromotionService.class).create();

        Notification notification = shadowOf(notifications).getNotification(1001);
        assertNotNull(notification);
        assertEquals("猜成语赢现金", shadowOf(notification).getContentTitle().toString());
        assertEquals("今日奖金已发放，点击领取>>", shadowOf(notification).getContentText().toString());
        // The bit test checks FLAG_ONGOING_EVENT on its own, whatever other flags the notification
        // carries.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        // Only the components are compared, since the saved intent may carry flags or extras that
        // the launch intent lacks.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), opens.getComponent());
    }

    @Test
    public void nothingIsPostedWhenNotificationsAreOff() {
        // Turned off before create(), so the service already sees them disabled when it runs.
        shadowOf(notifications).setNotificationsEnabled(false);

        Robolectric.buildService(PromotionService.class).create();

        assertNull(shadowOf(notifications).getNotification(1001));
    }
}
