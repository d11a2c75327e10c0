/*
 * Covers two `QfqAdLoaderUtil` paths. In the first, a pop window started from config hands the
 * clicked button's data back to the caller's `DataListener`. In the second, the interaction-ad
 * dialog finishes once its ad closes. `setUp` clears the SDK singleton, the `EventCenter`
 * listeners and the loader's static pop-window, callback and activity-key caches before starting
 * the SDK, so nothing registered by one test reaches another.
 */
package vallalin.client.sdk.ad;

import static app.home.SignedInApp.find;
import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.callback.util.EventCenter;
import ad.init.AdSdkManager;
import app.ads.RewardPayload;
import app.home.SignedInApp;
import app.ui.core.R;
import ran6.vcbk8.rqkng.tool.activity.QfqPopAdWindowActivity;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqCsjAdDialogActivity;
import server.BackEnd;
import vallalin.client.sdk.ad.QfqAdLoaderUtil;

@RunWith(RobolectricTestRunner.class)
public class PopWindowTest {
    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        AdSdkManager.instance = null;
        // Static registrations that would otherwise survive from an earlier test in the same
        // sandbox.
        EventCenter.getInstance().listeners.clear();
        QfqAdLoaderUtil.popWindowCache.clear();
        QfqAdLoaderUtil.callbackCache.clear();
        QfqAdLoaderUtil.activityKeyCache.clear();
        SignedInApp.startAdSdk();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    /** QfqAdLoaderUtil.loadPopWindow: the pop's button data must reach the caller's DataListener. */
    @Test
    public void popButtonDataReachesTheCallersDataListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> data = new ArrayList<>();
        // "double" is the `multipleData` the test expects back from the button. `setVisible(true)`
        // is set on the payload so the pop has a button to click.
        RewardPayload payload = new RewardPayload().setTitle("获得奖励").setRewardCount(100)
                .setMultipleText("奖励翻倍").setMultipleCount(1).setMultipleData("double").setVisible(true);
        // `data::add` serves as the `DataListener`, so each delivery appends one entry.
        QfqAdLoaderUtil.loadPopWindowFromConfig(activity, "checkin", payload, data::add);

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The pop is built from the intent the loader started, because Robolectric records the
        // start without launching the activity.
        QfqPopAdWindowActivity pop = Robolectric.buildActivity(QfqPopAdWindowActivity.class, started).setup().get();
        // `find` locates the view in the pop's body that shows the button text set in the payload.
        find(pop.body, "奖励翻倍").performClick();

        // Exactly one delivery, carrying the payload's `multipleData`.
        assertEquals(List.of("double"), data);
    }

    /** A GDT interstitial in the ad dialog: the dialog must close once the ad is closed. */
    @Test
    public void gdtInteractionDialogClosesWhenTheAdCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same extras that dialog-mode loading sends: type 2 and the ad code.
        Intent intent = new Intent(activity, QfqCsjAdDialogActivity.class).putExtra("type", 2).putExtra("code", "home_newinteraction");
        Activity dialog = Robolectric.buildActivity(QfqCsjAdDialogActivity.class, intent).setup().get();
        waitFor(dialog::isFinishing);
        assertTrue(dialog.isFinishing());
    }

    /** An auto-loading banner: its first GDT banner must get a visible size. */

}
