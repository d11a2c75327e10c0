package com.velnelin.app.user;

import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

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

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        SignedInApp.pauseFrames();
        ToastUtil.toast = null;
        String id = SignedInApp.signIn();
        // A returning user: the newcomer gift is not offered, so the check-in opens.
        user = backEnd.state.users.get(id);
        user.isNew = false;
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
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
        Intent popup = shadowOf(dialog).getNextStartedActivity();
        assertEquals(QfqPopAdWindowActivity.class.getName(), popup.getComponent().getClassName());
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

    /** The check-in dialog home opens, created. */
    private QfqCheckInDialog openCheckInFromHome() {
        UserCenter.getInstance().launchForResult(home, 9);
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(QfqCheckInDialog.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(9, started.requestCode);
        return Robolectric.buildActivity(QfqCheckInDialog.class, started.intent).setup().get();
    }

    /** Checks in once from home; returns the intent the dialog was opened with. */
    private Intent checkInOnce() {
        QfqCheckInDialog dialog = openCheckInFromHome();
        dialog.findViewById(R.id.btn_normal).performClick();
        waitFor(() -> user.checkinTimes == 1);
        assertEquals(1, user.checkinTimes);
        return dialog.getIntent();
    }
}
