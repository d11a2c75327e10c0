/*
 * Plays rewarded and full-screen videos through `QfqAdLoaderUtil` and checks both the string
 * `listener` builds and the event report the back end received. `setUp` resets the SDK,
 * `RewardVideoManager` and `AdLoader` singletons and the ad cache, so each test's `startAdSdk`
 * reads that test's config. Failure cases rename a slot after the SDK has started and before the
 * load. Tests wait for both the listener and the report, since the two may arrive in either order.
 */
package vallalin.client.sdk.ad;

import static app.home.SignedInApp.text;
import static app.home.SignedInApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import ad.init.AdSdkManager;
import ad.mediation.adapter.AdCacheTrigger;
import app.ad.factory.AdLoader;
import app.ad.factory.RewardVideoManager;
import app.ads.AdResultListener;
import app.home.SignedInApp;
import ran6.vcbk8.rqkng.R;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqVideoDialog1Activity;
import server.BackEnd;

/**
 * Rewarded video and full-screen video by ad code, each code naming one channel in
 * ad-config.json, through QfqAdLoaderUtil as the check-in dialogs and the game's ad loader call it.
 * The listener hears "true &lt;slot id&gt;" once the video closed, "false null" when it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class QfqAdLoaderUtilTest {
    private BackEnd backEnd;
    private AppCompatActivity activity;
    /**
     * Stays null until the listener first fires; each later call overwrites it, so only the latest
     * outcome is kept.
     */
    private String result;
    /**
     * For example, success true with msg "94514" gives "true 94514"; a failure with a null msg
     * gives "false null".
     */
    private final AdResultListener listener = (success, msg) -> result = success + " " + msg;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // The SDK and the loaded-ad caches live for the whole sandbox: start each test without them.
        AdSdkManager.instance = null;
        AdCacheTrigger.cache.clear();
        RewardVideoManager.instance = null;
        // `AdLoader`'s static instance is cleared by reflection, with `setAccessible` allowing the
        // write whatever its access. `set(null, null)` works because the field is static.
        Field loader = AdLoader.class.getDeclaredField("instance");
        loader.setAccessible(true);
        loader.set(null, null);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void csjRewardedVideoIsRewarded() {
        SignedInApp.startAdSdk();
        QfqAdLoaderUtil.loadRewardedVideo(activity, "checkin_multiple_reward", true, false, listener);
        // The condition needs both the result and the `onRewardVerify` report, not just whichever
        // comes first.
        waitUntil(() -> result != null && reported("checkin_multiple_reward", "onRewardVerify"));
        assertEquals("true 94514", result);
        assertTrue(reported("checkin_multiple_reward", "onRewardVerify"));
    }

    @Test
    public void gdtRewardedVideoIsRewarded() {
        SignedInApp.startAdSdk();
        QfqAdLoaderUtil.loadRewardedVideo(activity, "checkin_RP_reward", true, false, listener);
        waitUntil(() -> result != null && reported("checkin_RP_reward", "onRewardVerify"));
        assertEquals("true 84514", result);
        assertTrue(reported("checkin_RP_reward", "onRewardVerify"));
    }

    @Test
    public void kuaishouRewardedVideoIsRewarded() {
        SignedInApp.startAdSdk();
        QfqAdLoaderUtil.loadRewardedVideo(activity, "np_reward", true, false, listener);
        waitUntil(() -> result != null && reported("np_reward", "onRewardVerify"));
        assertEquals("true 74514", result);
        assertTrue(reported("np_reward", "onRewardVerify"));
    }

    @Test
    public void topOnRewardedVideoIsRewarded() {
        // A config that enables TopOn for rewarded video, so the SDK starts TopOn.
        JsonObject enable = new JsonObject();
        enable.addProperty("rewardEnable", 1);
        backEnd.state.adConfig.add("top_unEnable", enable);
        // TopOn is enabled both globally through `rewardEnable` and on this code's position before
        // the SDK starts.
        backEnd.state.position("video_reward").addProperty("top_unEnable", 1);
        SignedInApp.startAdSdk();

        QfqAdLoaderUtil.loadRewardedVideo(activity, "video_reward", true, false, listener);

        waitUntil(() -> result != null && reported("video_reward", "onRewardVerify"));
        assertEquals("true b54514", result);
        assertTrue(reported("video_reward", "onRewardVerify"));
    }

    @Test
    public void countdownDialogThenRewardedVideo() {
        SignedInApp.startAdSdk();
        // The text arguments and the count make up the dialog label, as the next assertion shows:
        // "再领", 100 and "金币" give "再领100金币".
        QfqAdLoaderUtil.loadCountdownVideo(activity, 4, "checkin_multiple_reward", "再领", 100, "金币", listener);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QfqVideoDialog1Activity.class.getName(), started.getComponent().getClassName());
        // Built from the captured intent, since the start is only recorded.
        QfqVideoDialog1Activity dialog = Robolectric.buildActivity(QfqVideoDialog1Activity.class, started).setup().get();
        assertEquals("再领100金币", ((TextView) dialog.findViewById(R.id.qfq_pull_dialog_coin_tv)).getText().toString());

        // After the 3 s countdown the dialog closes and the video plays.
        waitUntil(() -> result != null && reported("checkin_multiple_reward", "onRewardVerify"));
        assertTrue(dialog.isFinishing());
        // On this path the msg is null, unlike the direct load of the same code, which returns
        // "true 94514".
        assertEquals("true null", result);
        assertTrue(reported("checkin_multiple_reward", "onRewardVerify"));
    }

    @Test
    public void unknownRewardSlotIsReportedAsFailure() {
        SignedInApp.startAdSdk();
        // Renamed after the SDK start, so the following load asks for a slot the network no longer
        // knows.
        backEnd.state.renameSlot("84514", "84599");

        QfqAdLoaderUtil.loadRewardedVideo(activity, "checkin_RP_reward", true, false, listener);

        waitUntil(() -> result != null);
        assertEquals("false null", result);
        // A failed load is also reported to the back end as `onError`.
        assertTrue(reported("checkin_RP_reward", "onError"));
    }

    @Test
    public void csjFullScreenVideo() {
        SignedInApp.startAdSdk();
        // Type 5 selects the full-screen video path of `loadVideoByTypeDefault`.
        QfqAdLoaderUtil.loadVideoByTypeDefault(activity, 5, "np_fullscreen", listener);
        waitUntil(() -> result != null && reported("np_fullscreen", "onAdClose"));
        // The csj full-screen case yields a null msg, while the ks and gdt cases yield their slot
        // ids.
        assertEquals("true null", result);
        assertTrue(reported("np_fullscreen", "onAdClose"));
    }

    @Test
    public void kuaishouFullScreenVideo() {
        SignedInApp.startAdSdk();
        QfqAdLoaderUtil.loadVideoByTypeDefault(activity, 5, "home_fullscreen", listener);
        waitUntil(() -> result != null && reported("home_fullscreen", "onAdClose"));
        assertEquals("true 74515", result);
        assertTrue(reported("home_fullscreen", "onAdClose"));
    }

    @Test
    public void gdtFullScreenVideo() {
        SignedInApp.startAdSdk();
        QfqAdLoaderUtil.loadVideoByTypeDefault(activity, 5, "home_fullscreen2", listener);
        waitUntil(() -> result != null && reported("home_fullscreen2", "onAdClose"));
        assertEquals("true 84515", result);
        assertTrue(reported("home_fullscreen2", "onAdClose"));
    }

    @Test
    public void unknownFullScreenSlotIsReportedAsFailure() {
        SignedInApp.startAdSdk();
        backEnd.state.renameSlot("74515", "74599");

        QfqAdLoaderUtil.loadVideoByTypeDefault(activity, 5, "home_fullscreen", listener);

        waitUntil(() -> result != null);
        assertEquals("false null", result);
    }

    /** Whether the back end got the ad's event report for this ad code and event. */
    private boolean reported(String code, String event) {
        // Same lock as the other tests' report scans, but matching only the ad code and the method
        // name.
        synchronized (backEnd.state) {
            for (JsonObject report : backEnd.state.eventReports) {
                if (code.equals(text(report, "code")) && event.equals(text(report, "methodName"))) return true;
            }
        }
        return false;
    }
}
