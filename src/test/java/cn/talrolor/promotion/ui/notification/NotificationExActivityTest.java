/*
 * Follows the resident notification from its broadcast to the NotificationExActivity popup, and
 * from the popup's click to a web page, the game screen or the app's launcher. Each test seeds the
 * SHOW_CONFIG_EXMSG preference with a notifyList JSON. It then builds the popup either from the
 * alarm the receiver scheduled or from a plain intent. Shared static state is reset in setUp: the
 * sticky PostMessage on the default EventBus, which carries an action to the game, and the
 * MAIN_ACTIVITY_OPEN flag, which chooses between starting the game screen and going through the
 * launcher. Foreground or background is faked by replacing the ActivityManager's process list.
 */
package cn.talrolor.promotion.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import app.egret.bridge.EgretGameHost;
import app.home.SignedInApp;
import app.ui.core.view.QfqBottomTabView;
import base.common.event.bus.post.message.PostMessage;
import cn.talrolor.promotion.R;
import notify.base.base.notification.base.NotifyManager;
import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;
import server.BackEnd;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;

/**
 * Notification click: the resident notification's broadcast reaches
 * NotificationBroadcastReceiver, which (app in the background) schedules NotificationExActivity;
 * it shows one message of the SHOW_CONFIG_EXMSG config and opens its web page or hands its action
 * to the game (callFromNotify, through the sticky PostMessage), whose tab the main screen selects.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationExActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A sticky event outlives a test on the default bus, so an earlier action left here would
        // pass or break the getStickyEvent checks.
        EventBus.getDefault().removeStickyEvent(PostMessage.class);
        // A static flag; a test that sets it to true would otherwise push later tests off the
        // launcher path.
        MainEgretGameActivity.MAIN_ACTIVITY_OPEN = false;
    }

    @Test
    public void tapInTheBackgroundOpensThePopupAndItsPage() {
        seedConfig("{\"notifyList\":[{\"probability\":1,\"title\":\"签到提醒\",\"msg\":\"今天的红包还没领\","
                + "\"url\":\"http://web-test.service.example/checkin.html\"}]}");
        // IMPORTANCE_CACHED makes the receiver treat the app as being in the background, which is
        // the case where it schedules the popup.
        setAppInForeground(false);

        tapNotification();

        // The popup is scheduled through AlarmManager rather than started, so the test opens it
        // from the intent saved in the alarm's PendingIntent.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager()).getNextScheduledAlarm();
        assertNotNull("popup scheduled", alarm);
        Intent scheduled = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationExActivity.class.getName(), scheduled.getComponent().getClassName());
        // Handling the tap also posts the resident notification again under
        // NotifyManager.NOTIFICATION_ID.
        assertNotNull("notification posted again", shadowOf(notificationManager()).getNotification(NotifyManager.NOTIFICATION_ID));

        NotificationExActivity popup = Robolectric.buildActivity(NotificationExActivity.class, scheduled).setup().get();
        assertEquals("签到提醒", ((TextView) popup.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("今天的红包还没领", ((TextView) popup.findViewById(R.id.content_tv)).getText().toString());
        // The message has a url, so clicking the panel starts the web view and finishes the popup.
        popup.findViewById(R.id.notify_pnl).performClick();

        Intent page = shadowOf(popup).getNextStartedActivity();
        assertEquals(QfqWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page address travels in the ext_webView_from_url extra.
        assertEquals("http://web-test.service.example/checkin.html", page.getStringExtra("ext_webView_from_url"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void actionMessageOpensTheGameAndHandsItTheAction() {
        seedConfig("{\"notifyList\":[{\"probability\":1,\"title\":\"猜成语\",\"msg\":\"继续闯关\",\"action\":\"openLevel\"}]}");
        // With the game screen marked open, the click starts MainEgretGameActivity directly
        // instead of the launcher.
        MainEgretGameActivity.MAIN_ACTIVITY_OPEN = true;
        NotificationExActivity popup = openPopup();

        popup.findViewById(R.id.notify_pnl).performClick();

        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(MainEgretGameActivity.class.getName(), game.getComponent().getClassName());
        // The action is left as a sticky PostMessage, so the game can read it whenever it
        // subscribes.
        assertEquals("openLevel", EventBus.getDefault().getStickyEvent(PostMessage.class).action);
        assertTrue(popup.isFinishing());
    }

    /** With another tab over the game, the popup's action selects the game's tab before the game gets it. */
    @Test
    public void actionFromTheMainScreensOtherTabBringsTheGameForward() throws Exception {
        // Runs the real flow against BackEnd: sign in, open the main screen, wait for the game
        // host, then select the 活动 tab so the game is not in front.
        BackEnd backEnd = BackEnd.start();
        try {
            SignedInApp.signIn();
            MainEgretGameActivity main = SignedInApp.openMainScreen();
            SignedInApp.waitFor(() -> EgretGameHost.getInstance().isReady());
            SignedInApp.tapTab(main, "活动");
            seedConfig("{\"notifyList\":[{\"probability\":1,\"title\":\"猜成语\",\"msg\":\"继续闯关\",\"action\":\"goLevel_21\"}]}");

            openPopup().findViewById(R.id.notify_pnl).performClick();
            SignedInApp.settle();

            // Here the game is running and takes the action, so no sticky event is left, unlike
            // the test above where no game consumes it.
            assertNull(EventBus.getDefault().getStickyEvent(PostMessage.class));
            // Index 0 is the game's tab, and all fragments hidden means no other tab's page covers
            // the game.
            assertEquals(0, ((QfqBottomTabView) main.findViewById(R.id.qfq_bottom_tab_view)).getCurPageIndex());
            assertTrue(main.getSupportFragmentManager().getFragments().stream().allMatch(Fragment::isHidden));
        } finally {
            // In finally, so the main screen and server are torn down even when an assertion
            // fails, and the next test starts clean.
            SignedInApp.closeMainScreen();
            backEnd.stop();
        }
    }

    @Test
    public void withTheGameClosedTheActionWaitsForTheLaunchWithTheSplash() {
        seedConfig("{\"notifyList\":[{\"probability\":1,\"title\":\"猜成语\",\"msg\":\"继续闯关\",\"action\":\"openLevel\"}]}");
        NotificationExActivity popup = openPopup();

        popup.findViewById(R.id.notify_pnl).performClick();

        // MAIN_ACTIVITY_OPEN is still false from setUp, so the click takes the launcher path.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), launch.getComponent());
        // The launch carries code splash3, while the action waits as a sticky event for the game
        // that starts after the splash.
        assertEquals("splash3", launch.getStringExtra("code"));
        assertEquals("openLevel", EventBus.getDefault().getStickyEvent(PostMessage.class).action);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void tapInTheForegroundSchedulesNoPopup() {
        seedConfig("{\"notifyList\":[{\"probability\":1,\"title\":\"签到提醒\",\"msg\":\"今天的红包还没领\"}]}");
        setAppInForeground(true);

        tapNotification();

        // In the foreground no alarm is scheduled, but the notification is still posted again.
        assertNull(shadowOf(alarmManager()).getNextScheduledAlarm());
        assertNotNull(shadowOf(notificationManager()).getNotification(NotifyManager.NOTIFICATION_ID));
    }

    @Test
    public void messageWithZeroProbabilityIsNeverShown() {
        // Weights 0 and 3 give the second entry 3 out of 3, so it is the only one that can be
        // drawn.
        seedConfig("{\"notifyList\":[{\"probability\":0,\"title\":\"不显示\",\"msg\":\"a\"},"
                + "{\"probability\":3,\"title\":\"显示\",\"msg\":\"b\"}]}");

        // Five openings guard against a random pick ever landing on the zero-weight entry.
        for (int i = 0; i < 5; i++) {
            NotificationExActivity popup = openPopup();
            assertEquals("显示", ((TextView) popup.findViewById(R.id.title_tv)).getText().toString());
        }
    }

    @Test
    public void withoutAConfigThePopupClosesAtOnce() {
        // No config is seeded, so there is no message to show and the popup finishes during setup.
        NotificationExActivity popup = openPopup();

        assertTrue(popup.isFinishing());
    }

    private void seedConfig(String json) {
        QfqPreferencesUtil.putString(app, "SHOW_CONFIG_EXMSG", json);
    }

    /** The notification's tap: its broadcast to the receiver. */
    private void tapNotification() {
        // setClass makes the broadcast explicit so it reaches the receiver; idling the main looper
        // runs onReceive before any assertion.
        app.sendBroadcast(new Intent(NotifyManager.ACTION).setClass(app, NotificationBroadcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationExActivity openPopup() {
        // setup() takes the popup through create, start and resume, which is where it picks and
        // shows a message.
        return Robolectric.buildActivity(NotificationExActivity.class, new Intent(app, NotificationExActivity.class)).setup().get();
    }

    private void setAppInForeground(boolean foreground) {
        // One fake process with this package and pid; its importance alone decides foreground or
        // background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Replaces the whole process list, so this entry is the only one the app can find.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
