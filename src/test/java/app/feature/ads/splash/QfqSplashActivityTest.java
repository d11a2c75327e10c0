/*
 * Drives QfqSplashActivity from a fresh install. It starts QfqPrivacyActivity for result with
 * request code 70, and the test opens that screen from the recorded intent, clicks agree or
 * refuse, and hands the result back itself, since Robolectric does not pass results between
 * activities. Agreeing leads to a permission request, also with code 70. agreeAndAllowPermissions
 * grants that request and calls onRequestPermissionsResult directly, after which the SDK starts
 * against BackEnd, the splash ad shows, and its reports land in backEnd.state.eventReports. Each
 * test gets its own back end, and the failure test stops it to reach the retry path.
 */
package app.feature.ads.splash;

import static app.home.SignedInApp.text;
import static app.home.SignedInApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.main.R;
import com.evrizo.adsdk.sdk.QfqManager;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import ad.init.AdSdkManager;
import server.BackEnd;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;

/**
 * Privacy consent on first launch and the splash screen, started with the intent
 * MainSplashActivity uses, against the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
public class QfqSplashActivityTest {
    private BackEnd backEnd;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // MMKV and the ad SDK live for the whole JVM while the app is new in each test: make this a
        // fresh install, with the permissions not yet asked and no ad config held.
        MMKV.defaultMMKV().encode("REQUESTED_PERMISSION", false);
        MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", (String) null);
        AdSdkManager.getInstance().adConfig = null;
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void firstLaunchAsksPrivacyAndAgreeingGoesOnToAskPermissions() {
        QfqSplashActivity splash = openSplash();
        Activity privacy = openPrivacy(splash);

        privacy.findViewById(R.id.btn_privacy_agree).performClick();
        assertTrue(QfqPrivacyActivity.hasShow(privacy));
        returnResult(splash, privacy);

        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The permission request reuses code 70, the same code as the privacy request.
        assertEquals(70, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void refusingPrivacyExitsTheGame() {
        // The game screen is opened first so that the test can check that refusing privacy
        // finishes it too, not only the splash.
        ActivityController<MainEgretGameActivity> game = Robolectric.buildActivity(MainEgretGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainEgretGameActivity.class)).setup();
        QfqSplashActivity splash = openSplash();
        Activity privacy = openPrivacy(splash);

        privacy.findViewById(R.id.btn_privacy_refuse).performClick();
        returnResult(splash, privacy);
        // Running the main looper lets any exit work that the refusal posts run before the
        // finishing flags are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(QfqPrivacyActivity.hasShow(privacy));
        assertTrue(splash.isFinishing());
        assertTrue(game.get().isFinishing());
        // The game is taken through the rest of its lifecycle so that it does not stay alive in
        // the shared sandbox.
        game.pause().stop().destroy();
    }

    @Test
    public void splashAdIsShownReportedAndClosesTheSplash() {
        QfqSplashActivity splash = openSplash();
        agreeAndAllowPermissions(splash);

        // waitUntil moves the clock 100 ms per round, for at most 100 rounds, and stops as soon as
        // the splash is finishing and the time-over report has arrived.
        waitUntil(() -> splash.isFinishing() && reported("onAdTimeOver"));
        assertTrue(QfqManager.getInstance().isInitSuccess());
        assertTrue(reported("onAdShow"));
        assertTrue(reported("onAdTimeOver"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedSdkStartShowsRetryAndRetryLoadsTheSplash() throws Exception {
        // The back end is stopped before the splash opens, so every request the SDK start sends is
        // refused.
        backEnd.stop();
        QfqSplashActivity splash = openSplash();
        agreeAndAllowPermissions(splash);

        // Three timed attempts of 15 s each, then the error text.
        for (int attempt = 0; attempt < 3; attempt++) {
            // Sixteen seconds passes each 15 s attempt's timeout, so three rounds use up all three
            // attempts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        }
        assertEquals("加载失败，点击重试", ((TextView) splash.findViewById(R.id.tv_status)).getText().toString());
        assertFalse(splash.isFinishing());

        // The last attempt's refused requests fail before the server is back; the user taps to retry.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        backEnd = BackEnd.start();
        // Tapping the progress container is the retry, and it starts loading again against the new
        // back end.
        splash.findViewById(R.id.ll_progress_container).performClick();
        waitUntil(() -> splash.isFinishing() && reported("onAdShow"));
        assertTrue(reported("onAdShow"));
        assertTrue(splash.isFinishing());
    }

    private static QfqSplashActivity openSplash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QfqSplashActivity.class)
                .putExtra("code", (String) null);
        return Robolectric.buildActivity(QfqSplashActivity.class, intent).setup().get();
    }

    /** The privacy screen the splash started for result 70, opened. */
    private static Activity openPrivacy(Activity splash) {
        // This takes the next started-for-result entry off the shadow's queue, so each call
        // returns a different start.
        ShadowActivity.IntentForResult started = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(QfqPrivacyActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(70, started.requestCode);
        // The privacy screen is built with the exact intent the splash started, so its getIntent()
        // can later identify the request.
        return Robolectric.buildActivity(QfqPrivacyActivity.class, started.intent).setup().get();
    }

    /** The finished privacy screen's result goes back to the splash that started it. */
    private static void returnResult(Activity splash, Activity privacy) {
        assertTrue(privacy.isFinishing());
        // receiveResult looks up the request code recorded for that intent, here 70, and passes
        // the privacy screen's result code and data to the splash.
        shadowOf(splash).receiveResult(privacy.getIntent(), shadowOf(privacy).getResultCode(),
                shadowOf(privacy).getResultIntent());
    }

    private static void agreeAndAllowPermissions(Activity splash) {
        Activity privacy = openPrivacy(splash);
        privacy.findViewById(R.id.btn_privacy_agree).performClick();
        returnResult(splash, privacy);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Granting on the application keeps permission checks in line with the grant array passed
        // next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED, so with three requested
        // permissions the array is {0, 0, 0}.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
    }

    /** Whether the back end got the event report of the csj splash of ad code "splash" for this event. */
    private boolean reported(String event) {
        // The report list is read under the state's lock because the back end appends to it from
        // its own threads.
        synchronized (backEnd.state) {
            for (JsonObject report : backEnd.state.eventReports) {
                // A report counts only when its slot, ad code, platform and method name all match.
                if ("94511".equals(text(report, "codeId")) && "splash".equals(text(report, "code"))
                        && "csj".equals(text(report, "platform")) && event.equals(text(report, "methodName"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
