package app.calendar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.callback.AdManager;
import ad.callback.AppConfig;
import ad.callback.InitListener;
import ad.init.AdSdkManager;
import ad.mediation.adapter.AdCacheTrigger;
import app.user.settings.UserSettings;
import host.app.HostApplication;
import server.BackEnd;

/**
 * J16: preloading an ad by its code and asking whether it is cached. AdLoader pairs loadFeed with
 * isVideoReady (both the feed type, 0). "usercenter_feed" is served as a TopOn feed here.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private static final String FEED = "usercenter_feed";

    private BackEnd backEnd;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // A config that enables TopOn for feeds, so the SDK starts TopOn.
        JsonObject enable = new JsonObject();
        enable.addProperty("feedEnable", 1);
        backEnd.state.adConfig.add("top_unEnable", enable);
        backEnd.state.position(FEED).addProperty("top_unEnable", 1);
        AdSdkManager.instance = null;
        AdCacheTrigger.cache.clear();
        startSdk(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void loadedFeedIsReportedCached() {
        assertFalse(AdLoader.isVideoReady(activity, FEED));

        AdLoader.loadFeed(activity, FEED);

        waitFor(() -> AdLoader.isVideoReady(activity, FEED));
        assertTrue(AdLoader.isVideoReady(activity, FEED));
    }

    @Test
    public void failedPreloadIsNotCachedAndDoesNotBlockTheNext() {
        // The ad network no longer knows the slot id the app was given.
        setTopOnFeedSlot("b54510", "b99999");
        AdLoader.loadFeed(activity, FEED);
        waitFor(() -> false);
        assertFalse(AdLoader.isVideoReady(activity, FEED));

        setTopOnFeedSlot("b99999", "b54510");
        AdLoader.loadFeed(activity, FEED);

        waitFor(() -> AdLoader.isVideoReady(activity, FEED));
        assertTrue(AdLoader.isVideoReady(activity, FEED));
    }

    /** Renames the TopOn feed slot in the server's ad config (the ad network answers from it). */
    private void setTopOnFeedSlot(String from, String to) {
        JsonObject config = backEnd.state.adConfig;
        synchronized (config) {
            for (String list : new String[]{"position", "platform"}) {
                for (JsonElement entry : config.getAsJsonArray(list)) {
                    JsonObject object = entry.getAsJsonObject();
                    for (String key : new String[]{"top_un", "feed"}) {
                        if (object.has(key) && object.get(key).getAsString().equals(from)) object.addProperty(key, to);
                    }
                }
            }
        }
    }

    /** AdManager.init as QfqManager.startSdk calls it, with permission granted; waits for the config. */
    private static void startSdk(Application app) {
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
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
