package app.feature.ads.splash;

import static app.home.SignedInApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.evrizo.adsdk.sdk.QfqManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.client.core.settings.QfqSettingsActivity;
import app.reward.sdk.splash.lifecycle.QfqProcessLifecycleOwnerInitializer;
import host.app.HostApplication;
import server.BackEnd;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;
import vip.qufenqian.crayfish.function.launcher.MainSplashActivity;

/**
 * The splash shown again when the app comes back from a long stay in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class QfqSplashManagerTest {
    /** The longest stay in the background that shows no splash; short enough for a test to wait out. */
    private static final long MAX_TIMEOUT_MS = 1000;
    private static final long LONG_STAY_MS = MAX_TIMEOUT_MS + 300;

    private BackEnd backEnd;
    private Application app;
    private final List<ActivityController<? extends AppCompatActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        app = RuntimeEnvironment.getApplication();
        // Robolectric does not install the manifest's providers before the application starts, as a
        // device does; this stands in for the system creating the lifecycle provider.
        Robolectric.setupContentProvider(QfqProcessLifecycleOwnerInitializer.class);
        // A later launch: the user agreed to the privacy screen and allowed the permissions, so the
        // SDK starts with the application (HostApplication.onCreate) and logs in.
        QfqPreferencesUtil.putBoolean(app, "qfq_privacy_agreed", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        QfqManager.getInstance().initSdk(app, ((HostApplication) app).getSdkComponent());
        QfqManager.getInstance().startSdk(app);
        waitUntil(() -> QfqManager.getInstance().isInitSuccess());
        assertTrue(QfqManager.getInstance().isInitSuccess());
        QfqSplashConfig config = new QfqSplashConfig();
        config.setMaxTimeout(MAX_TIMEOUT_MS);
        QfqSplashManager.getInstance().init(app, config);
    }

    @After
    public void tearDown() {
        IQfqModule.splashWhiteList.remove(QfqSettingsActivity.class.getName());
        // Every screen is closed and the app's stay in the background reported, so the
        // process-wide lifecycle owner starts the next test at rest.
        for (int i = screens.size() - 1; i >= 0; i--) close(screens.get(i));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        backEnd.stop();
    }

    @Test
    public void returnAfterMaxTimeoutOpensTheSplash() throws Exception {
        ActivityController<MainEgretGameActivity> game = open(MainEgretGameActivity.class, null);

        Intent splash = splashOpenedBy(leaveAndReturn(game, LONG_STAY_MS));

        // splash2, or splash2_backup when the last background splash shown was splash2.
        assertTrue(Arrays.asList("splash2", "splash2_backup").contains(splash.getStringExtra("code")));
    }

    @Test
    public void shorterStayOpensNoSplash() throws Exception {
        ActivityController<MainEgretGameActivity> game = open(MainEgretGameActivity.class, null);

        assertNull(leaveAndReturn(game, 0));
    }

    /** Once a background splash was shown, the next return uses the other code: splash2, then splash2_backup. */
    @Test
    public void nextReturnAfterAShownSplashUsesTheOtherCode() throws Exception {
        ActivityController<MainEgretGameActivity> game = open(MainEgretGameActivity.class, null);
        Intent first = splashOpenedBy(leaveAndReturn(game, LONG_STAY_MS));
        // The splash opens over the game, shows its ad and closes.
        game.pause();
        ActivityController<QfqSplashActivity> splash = open(QfqSplashActivity.class, first);
        waitUntil(() -> splash.get().isFinishing());
        close(splash);
        game.resume();

        Intent second = splashOpenedBy(leaveAndReturn(game, LONG_STAY_MS));

        assertEquals("splash2".equals(first.getStringExtra("code")) ? "splash2_backup" : "splash2",
                second.getStringExtra("code"));
    }

    /** Time spent on another of the app's screens is no stay in the background. */
    @Test
    public void timeOnAnotherScreenOfTheAppOpensNoSplash() throws Exception {
        ActivityController<MainEgretGameActivity> game = open(MainEgretGameActivity.class, null);
        drainStarted();

        game.pause();
        ActivityController<QfqSettingsActivity> settings = open(QfqSettingsActivity.class, null);
        game.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(LONG_STAY_MS);
        settings.pause();
        game.restart().resume();
        settings.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void whiteListedScreenDoesNotCount() throws Exception {
        IQfqModule.splashWhiteList.add(QfqSettingsActivity.class.getName());
        ActivityController<QfqSettingsActivity> settings = open(QfqSettingsActivity.class, null);

        assertNull(leaveAndReturn(settings, LONG_STAY_MS));
    }

    /**
     * The screen goes to the background for awayMs and comes back; returns the activity the app
     * started on the return, or null. The owner reports the background 700 ms after the last
     * pause, and the manager measures the stay with System.nanoTime, so the test sleeps for real.
     */
    private Intent leaveAndReturn(ActivityController<? extends AppCompatActivity> screen, long awayMs) throws InterruptedException {
        drainStarted();
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(awayMs);
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Robolectric runs no task for the app, so the app fires its launch intent with the code; the
     * launcher hands the code on to the splash screen. Returns the intent that opens the splash.
     */
    private Intent splashOpenedBy(Intent launch) {
        assertEquals(MainSplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(MainSplashActivity.class, launch).create().destroy();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(QfqSplashActivity.class.getName(), splash.getComponent().getClassName());
        drainStarted();
        return splash;
    }

    private <T extends AppCompatActivity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** Takes the screen through the rest of its life from wherever it is. */
    private static void close(ActivityController<? extends AppCompatActivity> screen) {
        Lifecycle.State state = screen.get().getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) screen.pause();
        if (state.isAtLeast(Lifecycle.State.STARTED)) screen.stop();
        if (state.isAtLeast(Lifecycle.State.CREATED)) screen.destroy();
    }

    private void drainStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the activities started so far
        }
    }
}
