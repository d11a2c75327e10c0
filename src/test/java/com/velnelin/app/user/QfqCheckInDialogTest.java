package com.velnelin.app.user;

import static app.home.SignedInApp.find;
import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.calendar.util.TimeFormatter;
import app.calendar.util.ToastUtil;
import ran6.vcbk8.rqkng.tool.activity.QfqPopAdWindowActivity;
import app.home.SignedInApp;
import app.home.UserCenter;
import mainapp.feature.checkin.R;
import server.BackEnd;
import server.State;
import vallalin.client.sdk.ad.QfqAdLoaderUtil;

/**
 * Daily check-in: the home screen asks for the check-in settings (HomeFeedCache via
 * UserCenter.launchForResult), which opens QfqCheckInDialog; a normal check-in (Home/Checkin)
 * pays the day's coins once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class QfqCheckInDialogTest {
    private BackEnd backEnd;
    private State.User user;
    private Activity home;
    private final List<Intent> startedActivities = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        SignedInApp.pauseFrames();
        ToastUtil.toast = null;
        // Pop-ups an earlier test left open keep their listeners under the same payload.
        QfqAdLoaderUtil.callbackCache.clear();
        String id = SignedInApp.signIn();
        // A returning user: the newcomer gift is not offered, so the check-in opens.
        user = backEnd.state.users.get(id);
        user.isNew = false;
    }

    @After
    public void tearDown() {
        SignedInApp.closeMainScreen();
        backEnd.stop();
    }

    @Test
    public void homeOpensCheckInAndNormalCheckInPaysTheDaysCoins() {
        QfqCheckInDialog dialog = openCheckInFromHome().get();
        TextView normal = dialog.findViewById(R.id.btn_normal);
        assertEquals("普通签到(100金币)", normal.getText().toString());

        normal.performClick();

        waitFor(() -> UserCenter.getInstance().getCoin() == 100);
        assertEquals(1, user.checkinTimes);
        assertEquals(100, user.coin);
        assertEquals(100, UserCenter.getInstance().getCoin());
        assertTrue(dialog.isFinishing());
        // The reward pop-up, which offers to double the reward by a video.
        assertNotNull(started(QfqPopAdWindowActivity.class));
    }

    /** The check-in's answer arrives while the dialog is finishing; the double still plays its video and pays. */
    @Test
    public void doubleAfterTheDialogIsDestroyedPlaysTheVideoAndDoublesTheCoins() {
        ActivityController<QfqCheckInDialog> dialog = openCheckInFromHome();
        dialog.get().findViewById(R.id.btn_normal).performClick();
        waitFor(() -> started(QfqPopAdWindowActivity.class) != null);
        dialog.pause().stop().destroy();

        QfqPopAdWindowActivity pop = Robolectric.buildActivity(QfqPopAdWindowActivity.class,
                started(QfqPopAdWindowActivity.class)).setup().get();
        find(pop.body, "奖励翻倍").performClick();

        waitFor(() -> user.coin == 200);
        assertEquals(200, user.coin);
    }

    @Test
    public void secondCheckInTheSameDayIsRefusedWithTheServersMessage() {
        Intent opened = checkInOnce();

        // The dialog opened again with the settings it was given before the check-in.
        QfqCheckInDialog again = Robolectric.buildActivity(QfqCheckInDialog.class, opened).setup().get();
        again.findViewById(R.id.btn_normal).performClick();

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.checkinTimes);
        assertEquals(100, user.coin);
    }

    @Test
    public void afterCheckingInHomeDoesNotPopTheDialogAndItSaysComeBackTomorrow() {
        checkInOnce();

        home = SignedInApp.openMainScreen();
        waitFor(() -> UserCenter.getInstance().getHomeSettingLiveData().getValue().getCheckinRemain() == 0);
        assertNull(started(QfqCheckInDialog.class));

        // Opened by hand, it fetches fresh settings itself.
        QfqCheckInDialog dialog = Robolectric.buildActivity(QfqCheckInDialog.class,
                new Intent(home, QfqCheckInDialog.class)).setup().get();
        TextView info = dialog.findViewById(R.id.tv_check_in_info);
        waitFor(() -> "明日再来吧".contentEquals(info.getText()));
        assertEquals("明日再来吧", info.getText().toString());
    }

    /** The countdown to the next check-in: an hour and a minute left reads one minute, not sixty seconds. */
    @Test
    public void countdownPastTheHourCarriesAFullMinute() {
        assertEquals("01:00", TimeFormatter.getInstance(RuntimeEnvironment.getApplication()).formatDuration(3660));
    }

    /** The check-in dialog home opens, created. */
    private ActivityController<QfqCheckInDialog> openCheckInFromHome() {
        home = SignedInApp.openMainScreen();
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(QfqCheckInDialog.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(QfqCheckInDialog.class, started.intent).setup();
    }

    /** Checks in once from home, up to the reward pop-up; returns the intent the dialog was opened with. */
    private Intent checkInOnce() {
        QfqCheckInDialog dialog = openCheckInFromHome().get();
        dialog.findViewById(R.id.btn_normal).performClick();
        waitFor(() -> started(QfqPopAdWindowActivity.class) != null);
        assertNotNull(started(QfqPopAdWindowActivity.class));
        assertEquals(1, user.checkinTimes);
        startedActivities.clear();
        return dialog.getIntent();
    }

    /** The intent of an activity of this class started in this test, or null (the intents seen so far are kept). */
    private Intent started(Class<?> type) {
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            startedActivities.add(next);
        }
        for (Intent intent : startedActivities) {
            if (type.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

}
