package app.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrizo.adsdk.sdk.QfqManager;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.callback.AdManager;
import ad.callback.AppConfig;
import ad.callback.InitListener;
import ad.init.AdSdkManager;
import app.module.ModuleManager;
import app.user.settings.UserSettings;
import host.app.HostApplication;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;

/**
 * Test support for the user jobs: the app's SDK start as it runs once the user has allowed the
 * permissions (QfqManager.requestPermission: ad config, then the device user bound through
 * "binduser"), or the ad SDK's start alone, against a stand-in back end that is already running.
 * Not a test.
 */
public final class SignedInApp {
    private static final Duration FRAME = Duration.ofMillis(16);
    private static ActivityController<MainEgretGameActivity> mainScreen;

    private SignedInApp() {
    }

    /**
     * Screens with animations that repeat forever (Lottie, pulsing buttons) would keep an idle
     * looper drawing frames without end: frames then run only when the clock moves.
     */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** The AppConfig that QfqManager.startSdk builds from the app's settings. */
    public static AppConfig adSdkConfig() {
        Application app = RuntimeEnvironment.getApplication();
        UserSettings settings = ((HostApplication) app).getSdkComponent();
        return new AppConfig.Builder()
                .appId(settings.getAppId())
                .appName(settings.getAppName())
                .appChannel(settings.getAppChannel())
                .sdkVersion("3.9.4")
                .packageName(app.getPackageName())
                .appMd5(settings.getAppMd5())
                .debug(settings.isDebug())
                .extraParams(settings.getExtraParams())
                .filterIds(new HashSet<>(List.of("20002")))
                .build();
    }

    /** AdManager.init as QfqManager.startSdk calls it, with permission granted; waits until the ad SDK has started. */
    public static void startAdSdk() {
        // Only the config this test's back end serves: an earlier test's cached one could be lazily reloaded over it.
        MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", (String) null);
        boolean[] started = new boolean[1];
        AdManager.init(RuntimeEnvironment.getApplication(), adSdkConfig(), true, new InitListener() {
            @Override
            public void onSuccess() {
                started[0] = true;
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError("ad SDK start failed: " + msg);
            }
        });
        waitFor(() -> started[0]);
        assertTrue("ad SDK started", started[0]);
    }

    /** Starts the SDK, binds the device user and loads the profile; returns the bound user's id. */
    public static String signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK objects and MMKV live for the whole sandbox: no ad config or user from an earlier test.
        MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", (String) null);
        AdSdkManager.getInstance().adConfig = null;
        AdSdkManager.getInstance().setUser(null);
        UserCenter.getInstance().setSettings(null);
        UserCenter.getInstance().navigator.lastPromptTime = 0;
        QfqManager.getInstance().requestPermission(app);
        // The login ends with the profile (v1/getuser), whose ext resets the user centre's coins.
        waitFor(() -> QfqManager.getInstance().isInitSuccess()
                && UserCenter.getInstance().getSettings() != null && UserCenter.getInstance().getSettings().nickname != null);
        assertTrue("SDK started and user bound", QfqManager.getInstance().isInitSuccess());
        assertNotNull("profile loaded", UserCenter.getInstance().getSettings().nickname);
        assertNotNull(AdSdkManager.getInstance().getUserId());
        return AdSdkManager.getInstance().getUserId();
    }

    /**
     * Opens the app's main screen (the game screen with the bottom tabs) as a new launch does, in
     * place of one opened before: once the SDK has started it builds its tabs from the template
     * of the ad config served now and asks for the home check-in. Its screens run animations
     * that repeat forever, so frames are paused (see pauseFrames).
     */
    public static MainEgretGameActivity openMainScreen() {
        closeMainScreen();
        pauseFrames();
        // A new process reads the template afresh.
        ModuleManager.getInstance().template = null;
        mainScreen = Robolectric.buildActivity(MainEgretGameActivity.class).setup();
        return mainScreen.get();
    }

    /** The user taps the main screen's tab with this title. */
    public static void tapTab(Activity main, String title) {
        ViewGroup tabs = main.findViewById(app.ui.core.R.id.qfq_bottom_tab_view);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (title.contentEquals(((TextView) tab.findViewById(app.ui.core.R.id.tv_name)).getText())) {
                tab.findViewById(app.ui.core.R.id.content).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    public static void closeMainScreen() {
        if (mainScreen != null) mainScreen.pause().stop().destroy();
        mainScreen = null;
    }

    /**
     * Runs the main looper and lets the back end answer until done (at most 10 s). Each round
     * moves the clock by one frame, so a paused Choreographer (see pauseFrames) still draws.
     */
    public static void waitFor(BooleanSupplier done) {
        rounds(200, done);
    }

    /** Like waitFor, but each round moves the clock 100 ms (10 s at most), for timers such as a splash's. */
    public static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Gives the back end a second to answer what the app may have sent, when nothing is awaited. */
    public static void settle() {
        rounds(20, () -> false);
    }

    private static void rounds(int rounds, BooleanSupplier done) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Lets time pass on the main looper, a frame at a time, so work that a delayed task posts again
     * (a countdown) runs at its own time.
     */
    public static void idleFor(Duration duration) {
        for (Duration left = duration; !left.isNegative() && !left.isZero(); left = left.minus(FRAME)) {
            shadowOf(Looper.getMainLooper()).idleFor(left.compareTo(FRAME) < 0 ? left : FRAME);
        }
    }

    /** The view under this one that shows this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A report's value under this key, or null. */
    public static String text(JsonObject report, String key) {
        return report.has(key) && !report.get(key).isJsonNull() ? report.get(key).getAsString() : null;
    }
}
