/*
 * Robolectric tests that start the ad SDK through AdManager.init against a local BackEnd and check
 * which ad networks come up, how failures are reported, the timed config refresh, and the event
 * and stay reports the server receives. Each test begins with a null AdSdkManager.instance and
 * cleared network start fields, so one test's start does not carry into the next. tearDown stops
 * the back end and restores a saved field only where it is still null. Asynchronous work is driven
 * by waitFor, which idles the main looper and sleeps in 50 ms steps.
 */
package ad.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ad.callback.util.AdFactory;
import ad.init.AdSdkInit;
import ad.init.AdSdkManager;
import app.ad.factory.AdSelector;
import app.ad.factory.AppNavigator;
import app.home.SignedInApp;
import ran6.vcbk8.rqkng.tool.model.QfqAdConfig;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import server.AdNetwork;
import server.BackEnd;

/**
 * Ad SDK start and config, and event and stay reports: the SDK started as
 * QfqManager.startSdk starts it, against the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private BackEnd backEnd;
    private Application app;
    /**
     * One-element array so the anonymous listener can write the outcome; JUnit builds a new
     * instance per test, so it starts null each time, and startSdk waits until it is set.
     */
    private final String[] result = new String[1];
    private final InitListener listener = new InitListener() {
        @Override
        public void onSuccess() {
            result[0] = "success";
        }

        @Override
        public void onFailure(String msg) {
            result[0] = "failure: " + msg;
        }
    };

    /** The ad SDK stand-ins' "started" fields (static, or of the SDK's instance), put back after each test for the tests that follow. */
    private static final Object[][] NETWORKS = {{TTAdSdk.class, "adManager"}, {KsAdSDK.class, "loadManager"},
            {ATSDK.class, "appId"}, {GDTADManager.getInstance(), "appId"}};
    /**
     * saved[i] holds the value of the field named by NETWORKS[i] from before the test.
     */
    private final Object[] saved = new Object[NETWORKS.length];

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        app = RuntimeEnvironment.getApplication();
        // A fresh SDK manager, and ad networks not started yet (both live for the whole sandbox).
        AdSdkManager.instance = null;
        for (int i = 0; i < NETWORKS.length; i++) {
            // The value is read before it is cleared, so tearDown can put it back.
            saved[i] = fieldValue(NETWORKS[i][0], (String) NETWORKS[i][1]);
            setFieldValue(NETWORKS[i][0], (String) NETWORKS[i][1], null);
        }
    }

    @After
    public void tearDown() {
        backEnd.stop();
        for (int i = 0; i < NETWORKS.length; i++) {
            // A field the test left non-null keeps its new value; only a field still null gets
            // back the value saved in setUp.
            if (fieldValue(NETWORKS[i][0], (String) NETWORKS[i][1]) == null) {
                setFieldValue(NETWORKS[i][0], (String) NETWORKS[i][1], saved[i]);
            }
        }
    }

    @Test
    public void startFetchesConfigAndStartsTheNetworksItNames() {
        startSdk();

        assertEquals("success", result[0]);
        assertEquals("test", AdSdkManager.getInstance().getAdConfig().getChannel());
        assertNotNull("CSJ started", TTAdSdk.getAdManager());
        assertNotNull("Kuaishou started", KsAdSDK.getLoadManager());
        // The default served config does not name this network; the next test adds the entry that
        // does.
        assertNull("TopOn not started", fieldValue(ATSDK.class, "appId"));
        // A non-null timer shows the periodic config fetch was scheduled after a successful start.
        assertNotNull("20-minute refresh set", AdSdkManager.getInstance().refreshTimer);
    }

    @Test
    public void configNamingTopOnStartsTopOnInstead() {
        JsonObject enable = new JsonObject();
        enable.addProperty("feedEnable", 1);
        // A "top_unEnable" entry with feedEnable 1 in the ad config is enough to switch the start
        // to this network, and the two checked in the first test stay off.
        backEnd.state.adConfig.add("top_unEnable", enable);

        startSdk();

        assertEquals("success", result[0]);
        assertEquals("a600004", fieldValue(ATSDK.class, "appId"));
        assertNull(TTAdSdk.getAdManager());
        assertNull(KsAdSDK.getLoadManager());
    }

    /** A GroMore app id (csj_un) starts GroMore alone, which brings up the Pangle SDK it mediates. */
    @Test
    public void configNamingGroMoreStartsItWithPangle() {
        AdSdkInit.initialized = false; // GroMore not started yet in this sandbox
        backEnd.state.adConfig.getAsJsonArray("platform").add(JsonParser.parseString(
                "{\"channel\": \"csj_un\", \"id\": \"5200001\", \"appKey\": \"key-csj_un\"}"));

        startSdk();

        assertEquals("success", result[0]);
        // GroMore's config loads asynchronously, so up to 20 rounds (about 1 s of sleeps) are
        // allowed before the check.
        waitFor(GMMediationAdSdk::configLoadSuccess, 20);
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        assertNotNull("Pangle started", TTAdSdk.getAdManager());
        assertNull(KsAdSDK.getLoadManager());
    }

    /**
     * The served config routes every ad code only to networks the app started, with a slot the
     * network knows and a loader for the code's format; picks are drawn by weight, so in rounds.
     */
    @Test
    public void everyAdCodeOfTheServedConfigPicksANetworkItStarts() {
        startSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Keyed by code, so a code listed twice keeps the type of its last position; insertion
        // order keeps each round's order stable.
        Map<String, Integer> codes = new LinkedHashMap<>();
        for (QfqAdConfig.PositionBean position : AdSdkManager.getInstance().getAdConfig().getPosition()) {
            codes.put(position.getCode(), position.getType());
        }
        // Codes with no position of their own draw from the global priority of their type.
        for (int type = 0; type <= 5; type++) codes.put("no_position_" + type, type);
        // Picks are weighted and random, so 20 rounds give a rarely weighted, unstarted network a
        // chance to show up and fail the assertion.
        for (int round = 0; round < 20; round++) {
            codes.forEach((code, type) -> {
                QfqAdInfo info = AdSelector.pickAdInfo(code, type);
                assertTrue(code + " -> " + info.getChannel(), started(info.getChannel()));
                assertTrue(code, AdNetwork.knows(info.getChannel(), info.getAdId()));
                assertNotNull(code + " has no loader", loader(code, type, activity));
            });
        }
    }

    @Test
    public void serverErrorReplyIsReportedAsFailure() {
        // The reply to this route becomes a status 500 body; a failed start must leave no network
        // started and no refresh timer.
        backEnd.route("Jbhuowa", call -> {
            JsonObject error = new JsonObject();
            error.addProperty("status", 500);
            error.addProperty("msg", "busy");
            return error;
        });

        startSdk();

        assertTrue(String.valueOf(result[0]), String.valueOf(result[0]).startsWith("failure"));
        assertNull(TTAdSdk.getAdManager());
        assertNull(AdSdkManager.getInstance().refreshTimer);
    }

    @Test
    public void unreachableBackEndIsReportedAsFailure() {
        // With the server down before the start, the config fetch cannot succeed and the listener
        // must get a failure.
        backEnd.stop();

        startSdk();

        assertTrue(String.valueOf(result[0]), String.valueOf(result[0]).startsWith("failure"));
        assertNull(TTAdSdk.getAdManager());
    }

    @Test
    public void configIsFetchedAgainAfterTwentyMinutes() {
        startSdk();
        // The served value changes after the start, so the local value stays at the start's 1
        // until a new fetch happens.
        backEnd.state.adConfig.addProperty("adTurn", 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(19));
        // A condition that is never true just runs the full 10 rounds (about 0.5 s), giving an
        // early fetch time to land before the check.
        waitFor(() -> false, 10);
        assertEquals(1, AdSdkManager.getInstance().getAdConfig().getAdTurn());

        // The twentieth minute crosses the refresh interval, so the new adTurn of 0 must arrive
        // within 100 rounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor(() -> AdSdkManager.getInstance().getAdConfig().getAdTurn() == 0, 100);
        assertEquals(0, AdSdkManager.getInstance().getAdConfig().getAdTurn());
    }

    @Test
    public void pageEventReportReachesTheServer() {
        startSdk();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // As the web bridge's hasInstall asks it: the app's own package, with the page's report params.
        boolean installed = AppNavigator.isPackageInstalled(page, app.getPackageName(),
                "{\"actionId\":\"act-1\",\"taskId\":\"task-1\",\"code\":\"np_reward\"}");

        waitFor(() -> !backEnd.state.eventReports.isEmpty(), 100);
        assertTrue(installed);
        JsonObject report = backEnd.state.eventReports.get(0);
        assertEquals("QFQ2019", report.get("className").getAsString());
        assertEquals("hasInstall", report.get("methodName").getAsString());
        assertEquals(app.getPackageName(), report.get("paramValue").getAsString());
        assertEquals("1", report.get("returnValue").getAsString());
        assertEquals("act-1", report.get("actionId").getAsString());
        assertEquals("np_reward", report.get("code").getAsString());
    }

    @Test
    public void stayIsReportedWhenTheAppGoesToBackground() throws InterruptedException {
        startSdk();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // The looper is idled and then 300 ms of real time passes, so the stay reported on pause
        // is at least 300, matching the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);

        // Pausing the only activity counts as the app going to the background.
        page.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        waitFor(() -> !backEnd.state.stays.isEmpty(), 100);
        assertEquals(1, backEnd.state.stays.size());
        assertTrue(String.valueOf(backEnd.state.stays), backEnd.state.stays.get(0) >= 300);
    }

    @Test
    public void switchingActivitiesIsNotABackgroundStay() throws InterruptedException {
        startSdk();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(200);

        // One activity pauses and the next resumes at once, as when the app opens a page.
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(200);
        second.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        waitFor(() -> !backEnd.state.stays.isEmpty(), 100);
        // Extra rounds give any second report time to arrive before the size check.
        waitFor(() -> false, 10);
        List<Long> stays = backEnd.state.stays;
        assertEquals(String.valueOf(stays), 1, stays.size());
        // Both activities' 200 ms sleeps fall into one stay: 200 + 200 gives at least 400.
        assertTrue(String.valueOf(stays), stays.get(0) >= 400);
    }

    /** AdManager.init with the config QfqManager.startSdk builds from the app's settings, permission granted. */
    private void startSdk() {
        // The true argument stands for the granted permission.
        AdManager.init(app, SignedInApp.adSdkConfig(), true, listener);
        waitFor(() -> result[0] != null, 100);
    }

    private static void waitFor(BooleanSupplier done, int rounds) {
        // The loop stops as soon as done holds; otherwise rounds bounds it, so 100 rounds wait
        // about 5 s of sleeps.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Sets a field of owner: a static one when owner is a class. */
    private static void setFieldValue(Object owner, String name, Object value) {
        try {
            Field field = field(owner, name);
            // A null receiver is what reflection needs for a static field; an instance owner is
            // passed as the target.
            field.set(owner instanceof Class ? null : owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object fieldValue(Object owner, String name) {
        try {
            return field(owner, name).get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones;
        // setAccessible opens private fields.
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Whether the app has started the channel's SDK; the own network needs no start. */
    private static boolean started(String channel) {
        switch (channel) {
            case "csj":
                return TTAdSdk.getAdManager() != null;
            case "gdt":
                return fieldValue(GDTADManager.getInstance(), "appId") != null;
            case "ks":
                return KsAdSDK.getLoadManager() != null;
            case "top_un":
                return fieldValue(ATSDK.class, "appId") != null;
            case "csj_un":
                return GMMediationAdSdk.configLoadSuccess();
            default:
                // Any channel not listed counts as started only when it is "official", so an
                // unknown channel fails the check.
                return channel.equals("official");
        }
    }

    /** The ad the app's factory builds for the code in its format, or null when no loader serves the picked network. */
    private static Object loader(String code, int type, Activity activity) {
        // Every slot gets the same 1080 by 1920 accepted size; only the code varies.
        QfqAdSlot slot = new QfqAdSlot.Builder().adCode(code).adViewAcceptedSize(1080, 1920).build();
        // Types 0 to 4 each have their own factory call; every other type, such as 5, falls to the
        // interstitial.
        switch (type) {
            case 0:
                return AdFactory.createRewardAd(slot, activity);
            case 1:
                return AdFactory.createCsjAd(slot, activity);
            case 2:
                return AdFactory.createBannerView(slot, activity);
            case 3:
                return AdFactory.createBanner(slot, activity);
            case 4:
                return AdFactory.createCachedAd(slot, activity);
            default:
                return AdFactory.createInterstitial(slot, activity);
        }
    }
}
