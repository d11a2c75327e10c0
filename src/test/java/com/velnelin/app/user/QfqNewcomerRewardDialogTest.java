/*
 * Covers the newcomer gift for a freshly signed-in user, for whom home opens
 * QfqNewcomerRewardDialog for result. Claiming the gift finishes the dialog with RESULT_OK and a
 * count and unit. The test passes that result to home with receiveResult. assertPaid then waits
 * for UserCenter to show 3000 coins and checks that the server cleared the user's isNew flag.
 * Other tests change the server's homeSetting before home fetches it, drive the five-second
 * countdown with idle time, and reopen home to see the check-in take the gift's place.
 */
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

import java.time.Duration;

import app.home.SignedInApp;
import app.home.UserCenter;
import com.velnelin.app.R;
import server.BackEnd;

/**
 * Newcomer reward: for a new user the home check-in settings (firstStatus 1) open
 * QfqNewcomerRewardDialog for result; claiming hands the reward back to the main screen, which
 * plays the newcomer video whose verified reward the server pays.
 */
@RunWith(RobolectricTestRunner.class)
public class QfqNewcomerRewardDialogTest {
    private BackEnd backEnd;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        SignedInApp.pauseFrames();
        SignedInApp.signIn();
    }

    @After
    public void tearDown() {
        SignedInApp.closeMainScreen();
        backEnd.stop();
    }

    @Test
    public void newUserClaimsTheGiftAndItsVideoPaysIt() {
        ShadowActivity.IntentForResult started = openFromHome();
        assertEquals(QfqNewcomerRewardDialog.class.getName(), started.intent.getComponent().getClassName());
        QfqNewcomerRewardDialog dialog = Robolectric.buildActivity(QfqNewcomerRewardDialog.class, started.intent).setup().get();
        // The default gift is 3000, below ten thousand, so it is shown in coins.
        assertEquals("3000金币", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.ll_action).performClick();

        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        Intent result = shadowOf(dialog).getResultIntent();
        // The delta is 0 because 3000 is exact as a float.
        assertEquals(3000f, result.getFloatExtra("count", 0), 0);
        assertEquals("金币", result.getStringExtra("unit"));

        // Robolectric does not route a finished activity's result to its caller, so it is handed
        // to home by hand; this is what starts the newcomer video and its payment.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertPaid();
    }

    /** With the setting's full-screen newcomer video (npVideoType 2), its completion pays the gift. */
    @Test
    public void fullScreenNewcomerVideoPaysTheGiftWhenItCompletes() {
        // Set before openFromHome, so the settings home fetches already carry it.
        backEnd.state.homeSetting.addProperty("npVideoType", 2);
        ShadowActivity.IntentForResult started = openFromHome();
        QfqNewcomerRewardDialog dialog = Robolectric.buildActivity(QfqNewcomerRewardDialog.class, started.intent).setup().get();
        dialog.findViewById(R.id.ll_action).performClick();

        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertPaid();
    }

    private void assertPaid() {
        waitFor(() -> UserCenter.getInstance().getCoin() == 3000);
        assertEquals(3000, UserCenter.getInstance().getCoin());
        // Only one user is signed in, so the first value in the map is that user.
        assertFalse(backEnd.state.users.values().iterator().next().isNew);
    }

    @Test
    public void countdownClaimsByItselfAndBackDoesNotClose() {
        QfqNewcomerRewardDialog dialog = Robolectric.buildActivity(QfqNewcomerRewardDialog.class,
                openFromHome().intent).setup().get();
        // The countdown starts at 5 seconds.
        assertEquals("领 取 奖 励(5s)", ((TextView) dialog.findViewById(R.id.tv_action)).getText().toString());

        // Back is ignored during the countdown: at 4 seconds the dialog is still open, and at 5 it
        // claims by itself with RESULT_OK.
        dialog.onBackPressed();
        SignedInApp.idleFor(Duration.ofSeconds(4));
        assertFalse(dialog.isFinishing());

        SignedInApp.idleFor(Duration.ofSeconds(1));
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }

    @Test
    public void rewardAboveTenThousandCoinsIsShownInYuan() {
        // 25000 coins is above ten thousand, so it is shown in yuan: 25000 / 10000 = 2.5元.
        backEnd.state.homeSetting.addProperty("firstReward", 25000);
        QfqNewcomerRewardDialog dialog = Robolectric.buildActivity(QfqNewcomerRewardDialog.class,
                openFromHome().intent).setup().get();
        assertEquals("2.5元", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.ll_action).performClick();

        // The result carries the converted amount and unit, so home receives 2.5 元 rather than
        // 25000 coins.
        assertEquals(2.5f, shadowOf(dialog).getResultIntent().getFloatExtra("count", 0), 0.0001);
        assertEquals("元", shadowOf(dialog).getResultIntent().getStringExtra("unit"));
    }

    @Test
    public void giftIsNotOfferedAgainWithinTenMinutesAndTheCheckInOpensInstead() {
        // The first opening records the offer, so reopening home within ten minutes gets the
        // check-in dialog instead.
        openFromHome();

        ShadowActivity.IntentForResult again = openFromHome();

        assertEquals(QfqCheckInDialog.class.getName(), again.intent.getComponent().getClassName());
    }

    /** What home opens for result after its check-in settings arrive. */
    private ShadowActivity.IntentForResult openFromHome() {
        home = SignedInApp.openMainScreen();
        // Home starts the dialog only after its check-in settings arrive, so the test polls with
        // peek, which leaves the request in place until it is taken below.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        return started;
    }
}
