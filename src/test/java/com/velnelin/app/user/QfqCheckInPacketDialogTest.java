/*
 * Runs the red-packet check-in end to end against BackEnd. Each test signs in a returning user,
 * takes the check-in dialog that home opens for result, and taps its red-packet button. It then
 * builds QfqCheckInPacketDialog from the intent that click started. Results are read both from the
 * server's record (checkinTimes, coin, todayVideos) and from UserCenter's coin count. The main
 * screen is closed and the server stopped after each test, so the next one opens a fresh home.
 */
package com.velnelin.app.user;

import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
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

import java.time.Duration;

import app.home.SignedInApp;
import app.home.UserCenter;
import com.velnelin.app.R;
import server.BackEnd;
import server.State;

/**
 * Red-packet check-in: from the check-in dialog's red-packet button, QfqCheckInPacketDialog
 * plays the "checkin_RP_reward" video (GDT slot 84514) and a rewarded video checks in with the
 * multiple (Home/Checkin, type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class QfqCheckInPacketDialogTest {
    private BackEnd backEnd;
    private State.User user;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        SignedInApp.pauseFrames();
        user = backEnd.state.users.get(SignedInApp.signIn());
        // Set on the server's record, so home's settings offer the check-in rather than the
        // newcomer gift.
        user.isNew = false;
    }

    @After
    public void tearDown() {
        SignedInApp.closeMainScreen();
        backEnd.stop();
    }

    @Test
    public void redPacketVideoChecksInWithTheMultiple() {
        QfqCheckInPacketDialog packet = openFromCheckInDialog();
        assertEquals("最高120金币", ((TextView) packet.findViewById(R.id.tv_content)).getText().toString());

        packet.findViewById(R.id.iv_open).performClick();

        // Polls until UserCenter shows the new total, which arrives only after the video reward
        // and the check-in round trip.
        waitFor(() -> UserCenter.getInstance().getCoin() == 200);
        assertEquals(1, user.checkinTimes);
        // Day one pays 100, so 200 coins means a multiple of 2 was applied.
        assertEquals("day 1 (100) times the multiple", 200, user.coin);
        // The rewarded video is counted once on the server.
        assertEquals(1, user.todayVideos);
        assertEquals(200, UserCenter.getInstance().getCoin());
        assertTrue(packet.isFinishing());
    }

    @Test
    public void videoStartsByItselfAfterAMoment() {
        QfqCheckInPacketDialog packet = openFromCheckInDialog();

        // No tap: 1.5 seconds of idle main-looper time is enough for the dialog to start the video
        // itself.
        SignedInApp.idleFor(Duration.ofMillis(1500));

        waitFor(() -> user.checkinTimes == 1);
        assertEquals(1, user.checkinTimes);
        assertEquals(200, user.coin);
        assertTrue(packet.isFinishing());
    }

    @Test
    public void failedVideoDoesNotCheckIn() {
        // The ad network no longer fills the red-packet slot.
        backEnd.state.renameSlot("84514", "84599");
        // With the slot renamed on the server, the video load fails and the dialog should close
        // without checking in.
        QfqCheckInPacketDialog packet = openFromCheckInDialog();

        packet.findViewById(R.id.iv_open).performClick();

        waitFor(packet::isFinishing);
        // Lets any late callbacks run, so a check-in arriving after the close would still show up
        // in the counts.
        SignedInApp.settle();
        assertTrue(packet.isFinishing());
        assertEquals(0, user.checkinTimes);
        assertEquals(0, user.coin);
    }

    /** Home opens the check-in dialog; its red-packet button opens the packet dialog. */
    private QfqCheckInPacketDialog openFromCheckInDialog() {
        home = SignedInApp.openMainScreen();
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        QfqCheckInDialog checkIn = Robolectric.buildActivity(QfqCheckInDialog.class, started.intent).setup().get();

        // The button belongs to the check-in feature's resources, so its id uses that R rather
        // than this package's.
        checkIn.findViewById(mainapp.feature.checkin.R.id.btn_red_packet).performClick();

        // The check-in dialog finishes as it hands over to the packet dialog.
        assertTrue(checkIn.isFinishing());
        Intent next = shadowOf(checkIn).getNextStartedActivity();
        assertEquals(QfqCheckInPacketDialog.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(QfqCheckInPacketDialog.class, next).setup().get();
    }

}
