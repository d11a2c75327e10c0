package com.velnelin.app.user;

import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.calendar.util.ToastUtil;
import ran6.vcbk8.rqkng.tool.activity.QfqPopAdWindowActivity;
import app.home.SignedInApp;
import app.home.UserCenter;
import mainapp.feature.checkin.R;
import server.BackEnd;
import server.State;

/**
 * J28 daily check-in: the home screen asks for the check-in settings (HomeFeedCache via
 * UserCenter.launchForResult), which opens QfqCheckInDialog; a normal check-in (Home/Checkin)
 * pays the day's coins once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class QfqCheckInDialogTest {
    private BackEnd backEnd;
    private State.User user;
    private Activity home;
    private final List<String> startedActivities = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        SignedInApp.pauseFrames();
        ToastUtil.toast = null;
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
        QfqCheckInDialog dialog = openCheckInFromHome();
        TextView normal = dialog.findViewById(R.id.btn_normal);
        assertEquals("普通签到(100金币)", normal.getText().toString());

        normal.performClick();

        waitFor(() -> UserCenter.getInstance().getCoin() == 100);
        assertEquals(1, user.checkinTimes);
        assertEquals(100, user.coin);
        assertEquals(100, UserCenter.getInstance().getCoin());
        assertTrue(dialog.isFinishing());
        // The reward pop-up, which offers to double the reward by a video.
        assertTrue(started(QfqPopAdWindowActivity.class));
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
        assertFalse(started(QfqCheckInDialog.class));

        // Opened by hand, it fetches fresh settings itself.
        QfqCheckInDialog dialog = Robolectric.buildActivity(QfqCheckInDialog.class,
                new Intent(home, QfqCheckInDialog.class)).setup().get();
        TextView info = dialog.findViewById(R.id.tv_check_in_info);
        waitFor(() -> "明日再来吧".contentEquals(info.getText()));
        assertEquals("明日再来吧", info.getText().toString());
    }

    /** The check-in dialog home opens, created. */
    private QfqCheckInDialog openCheckInFromHome() {
        home = SignedInApp.openMainScreen();
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(QfqCheckInDialog.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(QfqCheckInDialog.class, started.intent).setup().get();
    }

    /** Checks in once from home, up to the reward pop-up; returns the intent the dialog was opened with. */
    private Intent checkInOnce() {
        QfqCheckInDialog dialog = openCheckInFromHome();
        dialog.findViewById(R.id.btn_normal).performClick();
        waitFor(() -> started(QfqPopAdWindowActivity.class));
        assertTrue(started(QfqPopAdWindowActivity.class));
        assertEquals(1, user.checkinTimes);
        startedActivities.clear();
        return dialog.getIntent();
    }

    /** Whether an activity of this class was started in this test (the intents seen so far are kept). */
    private boolean started(Class<?> type) {
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            startedActivities.add(next.getComponent().getClassName());
        }
        return startedActivities.contains(type.getName());
    }
}
