package app.ui.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.e.ads.banner2.UnifiedBannerView;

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
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.callback.AdManager;
import ad.callback.AppConfig;
import ad.callback.InitListener;
import ad.init.AdSdkInit;
import ad.init.AdSdkManager;
import app.ui.core.R;
import app.user.settings.UserSettings;
import host.app.HostApplication;
import server.BackEnd;

/**
 * J15: the banner view QfqBannerAdView for ad code "home_banner" (a GDT banner, slot 84512, in
 * stubs/server/ad-config.json) loads into itself and reloads after its interval; on csj_un too.
 */
@RunWith(RobolectricTestRunner.class)
public class QfqBannerAdViewTest {
    private static final int INTERVAL_MS = 5000;

    private BackEnd backEnd;
    private ActivityController<FragmentActivity> page;
    private QfqBannerAdView banner;
    private final List<Boolean> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        AdSdkManager.instance = null;
    }

    /** The ad SDK started with the served config, and a page showing the banner view for the code. */
    private void openBanner(String code) {
        startSdk();
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.qfq_banner_ad_code, code)
                .addAttribute(R.attr.qfq_interval, String.valueOf(INTERVAL_MS))
                .build();
        banner = new QfqBannerAdView(page.get(), attrs);
        page.get().setContentView(banner);
        banner.setCallback(shown::add);
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void bannerLoadsIntoItselfAndReloadsAfterItsInterval() {
        openBanner("home_banner");
        banner.loadAd();

        waitFor(() -> shown.size() == 1);
        assertEquals(List.of(true), shown);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
        assertEquals(1, bannerShowReports());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(INTERVAL_MS));
        waitFor(() -> shown.size() == 2);
        assertEquals(List.of(true, true), shown);
        assertEquals("the old banner is replaced", 1, banner.getChildCount());
        assertEquals(2, bannerShowReports());
    }

    @Test
    public void pausedPageDoesNotRefreshAndResumingLoadsAgain() {
        openBanner("home_banner");
        banner.loadAd();
        waitFor(() -> shown.size() == 1);

        page.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * INTERVAL_MS));
        waitFor(() -> false, 10);
        assertEquals(List.of(true), shown);

        page.resume();
        waitFor(() -> shown.size() == 2);
        assertEquals(List.of(true, true), shown);
    }

    @Test
    public void failedBannerIsReportedAndTriedAgainAtTheNextInterval() {
        openBanner("home_banner");
        renameSlot("84512", "84599");
        banner.loadAd();
        waitFor(() -> !shown.isEmpty());
        assertEquals(List.of(false), shown);

        renameSlot("84599", "84512");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(INTERVAL_MS));
        waitFor(() -> shown.size() == 2);
        assertEquals(List.of(false, true), shown);
    }

    /** On csj_un: a config with a GroMore app id starts GroMore, which brings up Pangle, and serves the banner. */
    @Test
    public void csjUnBannerIsServedOnceGroMoreHasStarted() {
        AdSdkInit.initialized = false; // GroMore not started yet in this sandbox
        backEnd.state.adConfig.getAsJsonArray("platform").add(JsonParser.parseString(
                "{\"channel\": \"csj_un\", \"id\": \"5200001\", \"appKey\": \"key-csj_un\"}"));
        for (JsonElement position : backEnd.state.adConfig.getAsJsonArray("position")) {
            if (position.getAsJsonObject().get("code").getAsString().equals("task_banner")) {
                position.getAsJsonObject().addProperty("csj_unEnable", 1);
            }
        }
        openBanner("task_banner");

        banner.loadAd();

        waitFor(() -> shown.contains(true));
        assertTrue(shown.contains(true));
        assertEquals(1, banner.getChildCount());
    }

    /** How many banner shows of home_banner the back end was told of. */
    private int bannerShowReports() {
        waitFor(() -> false, 5);
        int count = 0;
        synchronized (backEnd.state) {
            for (JsonObject report : backEnd.state.eventReports) {
                if ("QFQBannerAd".equals(text(report, "className")) && "onAdShow".equals(text(report, "methodName"))
                        && "home_banner".equals(text(report, "code")) && "84512".equals(text(report, "codeId"))) {
                    count++;
                }
            }
        }
        return count;
    }

    private static String text(JsonObject report, String key) {
        return report.has(key) && !report.get(key).isJsonNull() ? report.get(key).getAsString() : null;
    }

    /** Renames a slot id everywhere in the served ad config (the ad networks answer from it). */
    private void renameSlot(String from, String to) {
        JsonObject config = backEnd.state.adConfig;
        synchronized (config) {
            for (String list : new String[]{"position", "platform"}) {
                for (JsonElement entry : config.getAsJsonArray(list)) {
                    JsonObject object = entry.getAsJsonObject();
                    for (String key : new ArrayList<>(object.keySet())) {
                        JsonElement value = object.get(key);
                        if (value.isJsonPrimitive() && value.getAsString().equals(from)) object.addProperty(key, to);
                    }
                }
            }
        }
    }

    /** AdManager.init as QfqManager.startSdk calls it, with permission granted; waits for the config. */
    private static void startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        UserSettings settings = ((HostApplication) app).getSdkComponent();
        AppConfig config = new AppConfig.Builder()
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
        boolean[] started = new boolean[1];
        AdManager.init(app, config, true, new InitListener() {
            @Override
            public void onSuccess() {
                started[0] = true;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        waitFor(() -> started[0]);
        assertTrue("ad SDK started", started[0]);
    }

    private static void waitFor(BooleanSupplier done) {
        waitFor(done, 100);
    }

    private static void waitFor(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
