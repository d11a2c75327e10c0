/*
 * Tests `MoneyBoxActivity` against `BackEnd` with a signed-in user and a savings pot preset to
 * 120. The first test claims the pot and checks that the coins moved on the server and in
 * `UserCenter`, and that a pop window opened. The second claims, refills the pot to 30 and reopens
 * the box. It then checks the countdown label, and that a second tap only shows a refusal toast
 * without changing coins or pot. Finally, idling the main looper for four hours makes the claim
 * available again.
 */
package vip.egret.common.moneybox;

import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.calendar.util.ToastUtil;
import app.home.SignedInApp;
import app.home.UserCenter;
import ran6.vcbk8.rqkng.tool.activity.QfqPopAdWindowActivity;
import server.BackEnd;
import server.State;
import vip.egret.common.R;

/**
 * Money box: MoneyBoxActivity, opened as the web bridge's openActivity("moneybox") opens it,
 * shows the pot (SavingPot/Detail); a claim (SavingPot/Award) moves it into the user's coins and
 * the next claim waits for the countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyBoxActivityTest {
    private BackEnd backEnd;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        SignedInApp.pauseFrames();
        // Clears the toast that `ToastUtil` holds statically, so one left from an earlier test
        // does not carry over.
        ToastUtil.toast = null;
        // `signIn` returns the key of the server-side user record. `user` is that server record,
        // checked alongside the client's `UserCenter`.
        user = backEnd.state.users.get(SignedInApp.signIn());
        // The pot amount the back end serves for this user until a claim empties it.
        backEnd.state.savingPot = 120;
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void claimMovesThePotIntoTheCoins() {
        MoneyBoxActivity box = openMoneyBox();
        // The amount appears only after the detail request returns, hence the wait before
        // asserting.
        waitFor(() -> "120".contentEquals(text(box, R.id.coin_tv)));
        assertEquals("120", text(box, R.id.coin_tv));
        assertEquals("红包可领", text(box, R.id.get_redpacket_tv));

        box.findViewById(R.id.get_redpacket_pnl).performClick();

        waitFor(() -> UserCenter.getInstance().getCoin() == 120);
        // The claim is checked three ways: server coins, server pot and client coins.
        assertEquals(120, user.coin);
        assertEquals(0, backEnd.state.savingPot);
        assertEquals(120, UserCenter.getInstance().getCoin());
        // A successful claim also opens `QfqPopAdWindowActivity`.
        Intent popup = shadowOf(box).getNextStartedActivity();
        assertNotNull(popup);
        assertEquals(QfqPopAdWindowActivity.class.getName(), popup.getComponent().getClassName());
    }

    @Test
    public void afterAClaimTheNextWaitsForTheCountdown() {
        MoneyBoxActivity first = openMoneyBox();
        waitFor(() -> "红包可领".contentEquals(text(first, R.id.get_redpacket_tv)));
        first.findViewById(R.id.get_redpacket_pnl).performClick();
        waitFor(() -> user.coin == 120);
        backEnd.state.savingPot = 30;

        MoneyBoxActivity box = openMoneyBox();
        // After a claim the next one waits four hours, so the remaining time reads "03:59:"
        // followed by the seconds left.
        waitFor(() -> "30".contentEquals(text(box, R.id.coin_tv)) && text(box, R.id.remain_time_tv).startsWith("03:59:"));
        assertEquals("明天可领", text(box, R.id.get_redpacket_tv));
        assertTrue(text(box, R.id.remain_time_tv), text(box, R.id.remain_time_tv).startsWith("03:59:"));
        assertEquals(View.VISIBLE, box.findViewById(R.id.remain_time_tv).getVisibility());

        box.findViewById(R.id.get_redpacket_pnl).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("明天才能领哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(120, user.coin);
        // The refused tap leaves both the coins and the refilled pot unchanged.
        assertEquals(30, backEnd.state.savingPot);

        // The four-hour wait passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4));
        assertEquals("红包可领", text(box, R.id.get_redpacket_tv));
        assertEquals(View.GONE, box.findViewById(R.id.remain_time_tv).getVisibility());
    }

    private static MoneyBoxActivity openMoneyBox() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyBoxActivity.class);
        return Robolectric.buildActivity(MoneyBoxActivity.class, intent).setup().get();
    }

    /**
     * Assumes the id names a `TextView` in the box's layout.
     */
    private static String text(MoneyBoxActivity box, int id) {
        return ((TextView) box.findViewById(id)).getText().toString();
    }
}
