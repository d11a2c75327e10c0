package app.calendar.util;

import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.init.AdSdkManager;
import ad.mediation.adapter.AdCacheTrigger;
import app.home.SignedInApp;
import server.BackEnd;

/**
 * Preloading an ad by its code and asking whether it is cached. AdLoader pairs loadFeed with
 * isFeedReady (both the feed type, 0). "usercenter_feed" is served as a TopOn feed here.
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
        SignedInApp.startAdSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void loadedFeedIsReportedCached() {
        assertFalse(AdLoader.isFeedReady(activity, FEED));

        AdLoader.loadFeed(activity, FEED);

        waitFor(() -> AdLoader.isFeedReady(activity, FEED));
        assertTrue(AdLoader.isFeedReady(activity, FEED));
    }

    @Test
    public void failedPreloadIsNotCachedAndDoesNotBlockTheNext() {
        // The ad network no longer knows the slot id the app was given.
        backEnd.state.renameSlot("b54510", "b99999");
        AdLoader.loadFeed(activity, FEED);
        waitFor(() -> false);
        assertFalse(AdLoader.isFeedReady(activity, FEED));

        backEnd.state.renameSlot("b99999", "b54510");
        AdLoader.loadFeed(activity, FEED);

        waitFor(() -> AdLoader.isFeedReady(activity, FEED));
        assertTrue(AdLoader.isFeedReady(activity, FEED));
    }
}
