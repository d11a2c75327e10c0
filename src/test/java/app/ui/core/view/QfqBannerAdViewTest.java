/*
 * Drives a banner view through the ad SDK against a local back end. openBanner starts the SDK and
 * builds a page holding the view, with the ad code and refresh interval set as XML attributes.
 * Each load outcome the view reports is appended to shown as true or false. Tests move the main
 * looper's virtual clock to trigger refreshes, waitFor pumps the looper while real sleeps give
 * background network work time to finish, and show reports are counted from the events the back
 * end recorded.
 */
package app.ui.core.view;

import static app.home.SignedInApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.init.AdSdkInit;
import ad.init.AdSdkManager;
import app.home.SignedInApp;
import app.ui.core.R;
import server.BackEnd;

/**
 * The banner view QfqBannerAdView for ad code "home_banner" (a GDT banner, slot 84512, in
 * stubs/server/ad-config.json) loads into itself and reloads after its interval; on csj_un too.
 */
@RunWith(RobolectricTestRunner.class)
public class QfqBannerAdViewTest {
    /**
     * Refresh interval handed to the view in milliseconds; tests advance the looper clock by
     * exactly this amount to reach the next load.
     */
    private static final int INTERVAL_MS = 5000;

    private BackEnd backEnd;
    private ActivityController<FragmentActivity> page;
    private QfqBannerAdView banner;
    /**
     * Load outcomes in arrival order, filled by the view's callback: true for a shown banner,
     * false for a failed one.
     */
    private final List<Boolean> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // The static singleton is cleared so the SDK manager is built again for this test's back
        // end rather than reused from an earlier test.
        AdSdkManager.instance = null;
    }

    /** The ad SDK started with the served config, and a page showing the banner view for the code. */
    private void openBanner(String code) {
        SignedInApp.startAdSdk();
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Attribute values are strings, so the int interval is passed through String.valueOf.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.qfq_banner_ad_code, code)
                .addAttribute(R.attr.qfq_interval, String.valueOf(INTERVAL_MS))
                .build();
        banner = new QfqBannerAdView(page.get(), attrs);
        page.get().setContentView(banner);
        // Registered before any loadAd call so that no outcome is missed.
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

        // Moving the looper's virtual clock by one interval fires the view's scheduled reload;
        // real time alone does not.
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
        // Two full intervals pass while the page is paused, and ten extra rounds give any stray
        // load time to report, so a single entry shows that no refresh happened.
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
        // With the slot renamed the first load fails; renaming it back before the next interval
        // lets the retry succeed.
        backEnd.state.renameSlot("84512", "84599");
        banner.loadAd();
        waitFor(() -> !shown.isEmpty());
        assertEquals(List.of(false), shown);

        backEnd.state.renameSlot("84599", "84512");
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
        // Enabling csj_un on the position lets that network serve task_banner, using the platform
        // entry added just above.
        backEnd.state.position("task_banner").addProperty("csj_unEnable", 1);
        openBanner("task_banner");

        banner.loadAd();

        waitFor(() -> shown.contains(true));
        assertTrue(shown.contains(true));
        assertEquals(1, banner.getChildCount());
    }

    /** How many banner shows of home_banner the back end was told of. */
    private int bannerShowReports() {
        // Waits five rounds, about 250 ms, on a condition that never holds, giving the
        // asynchronous show report time to reach the back end before counting.
        waitFor(() -> false, 5);
        int count = 0;
        // Iterates under the state object's monitor, since reports can arrive from the back end
        // while the test counts.
        synchronized (backEnd.state) {
            for (JsonObject report : backEnd.state.eventReports) {
                // All four fields must match, so shows for other codes or other slots are not
                // counted.
                if ("QFQBannerAd".equals(text(report, "className")) && "onAdShow".equals(text(report, "methodName"))
                        && "home_banner".equals(text(report, "code")) && "84512".equals(text(report, "codeId"))) {
                    count++;
                }
            }
        }
        return count;
    }

    private static void waitFor(BooleanSupplier done) {
        waitFor(done, 100);
    }

    /**
     * Each round idles the main looper and then sleeps 50 ms, so the default 100 rounds allow
     * about five seconds. On timeout it returns without failing and leaves the caller's assertion
     * to fail.
     */
    private static void waitFor(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it, and the loop carries on.
                Thread.currentThread().interrupt();
            }
        }
    }
}
