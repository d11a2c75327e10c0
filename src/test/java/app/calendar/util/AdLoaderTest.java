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
 * isFeedReady (both the feed type, 0), and showVideoDefault with isVideoReady (the rewarded video, 4).
 * "usercenter_feed" and "video_reward" are served by TopOn here.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private static final String FEED = "usercenter_feed";
    private static final String REWARD = "video_reward";

    private BackEnd backEnd;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // A config that enables TopOn for feeds and rewarded videos, so the SDK starts TopOn.
        JsonObject enable = new JsonObject();
        enable.addProperty("feedEnable", 1);
        enable.addProperty("rewardEnable", 1);
        backEnd.state.adConfig.add("top_unEnable", enable);
        backEnd.state.position(FEED).addProperty("top_unEnable", 1);
        backEnd.state.position(REWARD).addProperty("top_unEnable", 1);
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

    /** The check-in dialogs ask isVideoReady before showVideoDefault, the rewarded video. */
    @Test
    public void preloadedRewardedVideoIsReportedCached() {
        assertFalse(AdLoader.isVideoReady(activity, REWARD));

        AdLoader.showVideoDefault(activity, REWARD);

        waitFor(() -> AdLoader.isVideoReady(activity, REWARD));
        assertTrue(AdLoader.isVideoReady(activity, REWARD));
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
