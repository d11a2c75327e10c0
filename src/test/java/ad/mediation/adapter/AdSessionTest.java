/*
 * Drives pop windows in a Robolectric sandbox. Each test opens something from a plain host
 * activity, reads the started intent off the host's shadow, and builds that activity from it. It
 * then clicks a view found by its text and checks what came back. The shared listener records
 * every callback as a string in heard, so one list assertion checks both the events and their
 * order. setUp starts a fresh BackEnd and empties the static EventCenter listeners and
 * QfqAdLoaderUtil caches, which outlive a single test.
 */
package ad.mediation.adapter;

import static app.home.SignedInApp.find;
import static app.home.SignedInApp.text;
import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ad.callback.AdProvider;
import ad.callback.util.EventCenter;
import ad.init.AdSdkManager;
import analytics.sensors.AdHelper;
import app.ads.RewardPayload;
import app.home.SignedInApp;
import ran6.vcbk8.rqkng.tool.activity.QfqPopAdActivity;
import ran6.vcbk8.rqkng.tool.activity.QfqPopAdWindowActivity;
import ran6.vcbk8.rqkng.tool.activity.pop.QfqPackPopActivity;
import server.BackEnd;
import vallalin.client.sdk.ad.QfqAdLoaderUtil;

/**
 * Pop windows: the H5 reward pop a session opens (AdSession → AppNavigator.openPopupByType →
 * the pop activity) with its buttons and close coming back through EventCenter, and the pop-ad by
 * code (QfqAdLoaderUtil.showAd → QfqPopAdActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AdSessionTest {
    private BackEnd backEnd;
    private Activity activity;
    /**
     * Ordered record of listener callbacks: "close" for a close and "token:event" for a button, so
     * a test compares the exact sequence.
     */
    private final List<String> heard = new ArrayList<>();
    private final AdProvider.ProviderListener listener = new AdProvider.ProviderListener() {
        @Override
        public void onDialogClose() {
            heard.add("close");
        }

        @Override
        public void onDialogButtonClick(String token, String event) {
            // Prefixing the token lets an assert prove the click went to the session that opened
            // the pop.
            heard.add(token + ":" + event);
        }
    };

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // Sessions, pop callbacks and their EventCenter keys live for the whole sandbox.
        EventCenter.getInstance().listeners.clear();
        QfqAdLoaderUtil.popWindowCache.clear();
        QfqAdLoaderUtil.callbackCache.clear();
        QfqAdLoaderUtil.activityKeyCache.clear();
        // The host only launches pops; their intents are read back through its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void rewardPopButtonComesBackToTheSession() {
        AdSession session = (AdSession) AdHelper.createHelper();
        // The second argument picks the pop: type 0 leads to QfqPopAdWindowActivity here, and type
        // 2 to QfqPackPopActivity in the next test, as openStartedPop asserts.
        session.open(activity, 0, doubleRewardPop().toString(), listener);

        ActivityController<QfqPopAdWindowActivity> pop = openStartedPop(QfqPopAdWindowActivity.class);
        assertNotNull("title shown", find(pop.get().body, "获得奖励"));
        find(pop.get().body, "奖励翻倍").performClick();

        // Exactly one entry: the click gave one button callback and no close alongside it.
        assertEquals(List.of(session.token + ":double"), heard);
        assertTrue(pop.get().isFinishing());
    }

    @Test
    public void packPopShowsItsTextsAndItsButtonComesBack() {
        RewardPayload payload = new RewardPayload();
        payload.type = 2;
        payload.text1 = "连续签到 3 天";
        payload.setMultipleText("领取").setMultipleData("take");
        AdSession session = (AdSession) AdHelper.createHelper();
        session.open(activity, 2, payload.toString(), listener);

        ActivityController<QfqPackPopActivity> pop = openStartedPop(QfqPackPopActivity.class);
        assertNotNull(find(pop.get().body, "连续签到 3 天"));
        find(pop.get().body, "领取").performClick();

        assertEquals(List.of(session.token + ":take"), heard);
    }

    @Test
    public void closingThePopEndsTheSession() {
        // The session is not kept, because a close carries no token to compare.
        AdHelper.createHelper().open(activity, 0, doubleRewardPop().toString(), listener);

        ActivityController<QfqPopAdWindowActivity> pop = openStartedPop(QfqPopAdWindowActivity.class);
        find(pop.get().body, "\u2715").performClick();

        // Only "close": closing sends no button event.
        assertEquals(List.of("close"), heard);
        assertTrue(pop.get().isFinishing());
    }

    @Test
    public void closingThePopTellsTheCallerOnceWithNoData() {
        List<String> data = new ArrayList<>();
        // Skips AdSession; the caller gets plain data strings through this callback.
        QfqAdLoaderUtil.loadPopWindowFromConfig(activity, "checkin", doubleRewardPop(), data::add);

        ActivityController<QfqPopAdWindowActivity> pop = openStartedPop(QfqPopAdWindowActivity.class);
        find(pop.get().body, "\u2715").performClick();
        assertTrue(pop.get().isFinishing());
        // The destroyed pop reports its close once more; the caller was already told.
        pop.pause().stop().destroy();

        // A list holding one empty string shows that the second close, from destroy, never reached
        // data.
        assertEquals(List.of(""), data);
    }

    @Test
    public void popAdByCodeShowsTheInteractionAdOfThatCode() {
        // Clearing the singleton makes startAdSdk initialise the ad SDK against this test's back
        // end.
        AdSdkManager.instance = null;
        SignedInApp.startAdSdk();

        QfqAdLoaderUtil.showAd(activity, "home_newinteraction", false);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QfqPopAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("home_newinteraction", started.getStringExtra("ad_code"));
        assertTrue(started.getBooleanExtra("is_transparent", false));
        // Setting up the pop-ad activity loads the ad, whose events reach the back end later,
        // hence the wait.
        Robolectric.buildActivity(QfqPopAdActivity.class, started).setup();
        waitFor(() -> reported("onAdShow"));
        assertTrue(reported("onAdShow"));
    }

    /** The check-in's reward pop: coins won, and a "double it" button that sends "double". */
    private static RewardPayload doubleRewardPop() {
        return new RewardPayload().setTitle("获得奖励").setRewardCount(100)
                .setMultipleText("奖励翻倍").setMultipleCount(1).setMultipleData("double").setVisible(true);
    }

    /** The pop activity the caller's activity started, opened with the intent it was given. */
    private <T extends Activity> ActivityController<T> openStartedPop(Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call reads the next started one;
        // null means nothing was started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a pop was started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, so the body's views exist for find.
        return Robolectric.buildActivity(type, started).setup();
    }

    /** Whether the back end got this event of the GDT interstitial of home_newinteraction. */
    private boolean reported(String method) {
        // Reads eventReports under the state's lock so it does not race with writers locking the
        // same object.
        synchronized (backEnd.state) {
            for (JsonObject report : backEnd.state.eventReports) {
                // A report counts only if all five fields match; any mismatch, such as another
                // code, moves to the next report.
                if (method.equals(text(report, "methodName")) && "QFQInteractionAd".equals(text(report, "className"))
                        && "home_newinteraction".equals(text(report, "code")) && "gdt".equals(text(report, "platform"))
                        && "84513".equals(text(report, "codeId"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
