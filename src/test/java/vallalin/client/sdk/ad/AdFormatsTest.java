/*
 * Loads interaction ads and feed ads through `QfqAdLoaderUtil` for each channel against `BackEnd`.
 * Each test edits the back end's state (ad config, per-code positions, slot ids) before or after
 * `SignedInApp.startAdSdk`. Config the test wants in effect at SDK start goes before that call;
 * the slot rename in the unknown-slot test comes after it and before the load. Both listener kinds
 * write outcomes as strings into `events`, and tests compare the whole list. `reported()` then
 * waits for the matching event report to reach the back end. `setUp` drops the SDK singleton and
 * the ad cache, so a manager or loaded ad from an earlier test cannot serve this one.
 */
package vallalin.client.sdk.ad;

import static app.home.SignedInApp.find;
import static app.home.SignedInApp.text;
import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.callback.AdDisplayer;
import ad.init.AdSdkManager;
import ad.mediation.adapter.AdCacheTrigger;
import app.ads.AdListenerAdapter;
import app.home.SignedInApp;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqCsjAdDialogActivity;
import server.BackEnd;

/**
 * Interaction (interstitial) ads and feed ads in a container, by channel, loaded through
 * QfqAdLoaderUtil as the user centre, check-in and newcomer dialogs call it, against the stand-in
 * back end and ad networks (ad codes and channels from stubs/server/ad-config.json).
 */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    private BackEnd backEnd;
    private Activity activity;
    /**
     * Holds entries such as "show", "click", "dismiss" or "error <code>" in callback order.
     * Comparing the whole list also proves that no unexpected callback fired.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // Static fields can outlive a test in the same sandbox. Nulling the instance makes
        // `startAdSdk` build a manager from this test's config.
        AdSdkManager.instance = null;
        AdCacheTrigger.cache.clear();
        // A plain `Activity` taken through `setup()` (created, started, resumed) serves as the
        // host that ads are loaded into.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    // Interaction ads ---------------------------------------------------------------------------

    @Test
    public void csjInteractionAdIsShownThenDismissed() {
        // The Pangle adapter draws interaction ads as templates only (render type 1).
        setPosition("usercenter_interaction", "csjRenderType", 1);
        SignedInApp.startAdSdk();

        // Type 2 is the value that dialog mode later sends as the "type" extra. `false` shows the
        // ad directly to this listener instead of through the dialog activity.
        QfqAdLoaderUtil.loadInteractionAd(activity, 2, "usercenter_interaction", false, interactionListener());

        // Waits for the dismiss, then compares the full list, so an error or an extra event
        // between show and dismiss fails the test.
        waitFor(() -> events.contains("dismiss"));
        assertEquals(List.of("show", "dismiss"), events);
        // Each code and channel pair is expected to report a distinct slot id, here 94513 for this
        // code on csj.
        assertTrue(reported("QFQInteractionAd", "onAdShow", "usercenter_interaction", "csj", "94513"));
    }

    @Test
    public void gdtInteractionAdIsShown() {
        SignedInApp.startAdSdk();

        QfqAdLoaderUtil.loadInteractionAd(activity, 2, "home_newinteraction", false, interactionListener());

        waitFor(() -> events.contains("show"));
        // Only the first event is checked; this test does not wait for or require a dismiss.
        assertEquals("show", events.get(0));
        assertTrue(reported("QFQInteractionAd", "onAdShow", "home_newinteraction", "gdt", "84513"));
    }

    @Test
    public void interactionAdInTheDialogShowsAndTheDialogClosesOnDismiss() {
        setPosition("usercenter_interaction", "csjRenderType", 1);
        SignedInApp.startAdSdk();

        // With `true` the loader starts `QfqCsjAdDialogActivity` instead of showing the ad. The
        // test takes that intent and builds the dialog itself, since Robolectric does not launch
        // it.
        QfqAdLoaderUtil.loadInteractionAd(activity, 2, "usercenter_interaction", true, interactionListener());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QfqCsjAdDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("type", 0));
        assertEquals("usercenter_interaction", started.getStringExtra("code"));
        Activity dialog = Robolectric.buildActivity(QfqCsjAdDialogActivity.class, started).setup().get();
        // The dialog finishing is what shows the ad was shown and closed inside it.
        waitFor(dialog::isFinishing);
        assertTrue(reported("QFQInteractionAd", "onAdShow", "usercenter_interaction", "csj", "94513"));
        assertTrue(dialog.isFinishing());
        // In dialog mode the caller's listener is not the one told.
        assertTrue(events.isEmpty());
    }

    @Test
    public void selfRenderedCsjInteractionIsRejected() {
        // Render type 0 (self-rendered) is one the Pangle interaction adapter cannot draw.
        setPosition("usercenter_interaction", "csjRenderType", 0);
        SignedInApp.startAdSdk();

        QfqAdLoaderUtil.loadInteractionAd(activity, 2, "usercenter_interaction", false, interactionListener());

        waitFor(() -> !events.isEmpty());
        // A single error entry and no "show": the render type set above is refused before anything
        // is displayed.
        assertEquals(List.of("error 2301"), events);
    }

    @Test
    public void dialogClosesAtOnceWhenTheServerSwitchesAdsOff() {
        // Set before `startAdSdk`, so the SDK starts with ads switched off.
        backEnd.state.adConfig.addProperty("adTurn", 0);
        SignedInApp.startAdSdk();
        Intent intent = new Intent(activity, QfqCsjAdDialogActivity.class).putExtra("type", 2).putExtra("code", "usercenter_interaction");

        Activity dialog = Robolectric.buildActivity(QfqCsjAdDialogActivity.class, intent).setup().get();

        // Asserted straight after `setup()` with no wait, so the dialog must finish while it is
        // being created.
        assertTrue(dialog.isFinishing());
    }

    // Feed ads ----------------------------------------------------------------------------------

    @Test
    public void csjFeedAdFillsTheContainer() {
        SignedInApp.startAdSdk();
        // Fails unless the listener hears exactly one "show" and the container gains a child view.
        assertFeedShown("checkin_feed");
        assertTrue(reported("QFQFeedAd", "onAdShow", "checkin_feed", "csj", "94510"));
    }

    @Test
    public void gdtFeedAdFillsTheContainer() {
        SignedInApp.startAdSdk();
        assertFeedShown("checkin_direct_feed");
        assertTrue(reported("QFQFeedAd", "onAdShow", "checkin_direct_feed", "gdt", "84510"));
    }

    @Test
    public void ksFeedAdFillsTheContainer() {
        SignedInApp.startAdSdk();
        assertFeedShown("checkin_multiple_feed");
        assertTrue(reported("QFQFeedAd", "onAdShow", "checkin_multiple_feed", "ks", "74510"));
    }

    @Test
    public void topOnFeedAdFillsTheContainer() {
        // A config that enables TopOn for feeds, so the SDK starts TopOn.
        JsonObject enable = new JsonObject();
        enable.addProperty("feedEnable", 1);
        // TopOn is switched on in two places: a global object with `feedEnable` 1, and the flag 1
        // on this code's position. Both are set before the SDK starts.
        backEnd.state.adConfig.add("top_unEnable", enable);
        setPosition("usercenter_feed", "top_unEnable", 1);
        SignedInApp.startAdSdk();
        assertFeedShown("usercenter_feed");
        assertTrue(reported("QFQFeedAd", "onAdShow", "usercenter_feed", "top_un", "b54510"));
    }

    @Test
    public void officialFeedAdFromTheOwnServerFillsTheContainer() {
        // The own ad server's list (Ads/List) for slot 64510: one text ad.
        List<String> asked = new ArrayList<>();
        // The route answers the `Ads/List` call, and `asked` records each codeId requested. The
        // later assertion therefore proves exactly one request, for slot 64510.
        backEnd.route("Ads/List", call -> {
            asked.add(call.param("codeId"));
            return ownAds("Crayfish own ad");
        });
        SignedInApp.startAdSdk();

        FrameLayout container = assertFeedShown("np_feed");

        assertEquals(List.of("64510"), asked);
        // `find` searches the container's view tree for a view showing the ad's text.
        assertNotNull(find(container, "Crayfish own ad"));
        assertTrue(reported("QFQFeedAd", "onAdShow", "np_feed", "official", "64510"));
    }

    @Test
    public void officialFeedWithNoAdsReportsAnError() {
        // `ownAds()` with no arguments gives status 0 with an empty `adsList`.
        backEnd.route("Ads/List", call -> ownAds());
        SignedInApp.startAdSdk();

        FrameLayout container = showFeed("np_feed");

        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("error 1000"), events);
        // On error nothing is added to the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedSlotUnknownToTheNetworkReportsAnError() {
        SignedInApp.startAdSdk();
        // The ad network no longer knows the slot id the app was given.
        backEnd.state.renameSlot("94510", "94599");

        // The load happens after the rename, so the configured slot id no longer matches.
        FrameLayout container = showFeed("checkin_feed");

        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("error 40006"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedReportsNoLoaderWhenTheServerSwitchesAdsOff() {
        backEnd.state.adConfig.addProperty("adTurn", 0);
        SignedInApp.startAdSdk();

        FrameLayout container = showFeed("checkin_feed");

        // Checked with no wait: with ads switched off, the test expects the 404 error before
        // `loadFeedAdDefault` returns.
        assertEquals(List.of("error 404"), events);
        assertEquals(0, container.getChildCount());
    }

    // -------------------------------------------------------------------------------------------

    /** Loads the feed of this code into a new container on screen; the listener must hear the show. */
    private FrameLayout assertFeedShown(String code) {
        FrameLayout container = showFeed(code);
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("show"), events);
        assertTrue("ad view in the container", container.getChildCount() > 0);
        return container;
    }

    /** A container on the activity's screen, given to QfqAdLoaderUtil.loadFeedAdDefault as the dialogs do. */
    private FrameLayout showFeed(String code) {
        // Each call replaces the activity's content view, so the new container is attached and on
        // screen when the feed loads into it.
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        QfqAdLoaderUtil.loadFeedAdDefault(activity, container, code, new AdListenerAdapter() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClicked() {
                events.add("click");
            }

            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }
        });
        return container;
    }

    private AdDisplayer.AdEventListener interactionListener() {
        return new AdDisplayer.AdEventListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClicked() {
                events.add("click");
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                events.add("error " + errorCode);
            }
        };
    }

    /** The own ad server's answer with these text ads (type 2). */
    private static JsonObject ownAds(String... texts) {
        // For example, `ownAds("a")` builds
        // {"status":0,"model":{"adsList":[{"type":2,"content":"a"}]}}.
        JsonArray list = new JsonArray();
        for (String text : texts) {
            JsonObject ad = new JsonObject();
            ad.addProperty("type", 2);
            ad.addProperty("content", text);
            list.add(ad);
        }
        JsonObject model = new JsonObject();
        model.add("adsList", list);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.add("model", model);
        return answer;
    }

    /** Sets one field of the served ad config's position for this ad code. */
    private void setPosition(String code, String key, Object value) {
        JsonObject position = backEnd.state.position(code);
        // Numbers stay numeric in the JSON and anything else is stored as its string form, so
        // `setPosition(code, key, 1)` stores 1, not "1".
        if (value instanceof Number) position.addProperty(key, (Number) value);
        else position.addProperty(key, String.valueOf(value));
    }

    /** Whether the back end got this ad event report. */
    private boolean reported(String className, String method, String code, String platform, String codeId) {
        // The second call gives the value the caller asserts, whatever state the wait ended in.
        waitFor(() -> hasReport(className, method, code, platform, codeId));
        return hasReport(className, method, code, platform, codeId);
    }

    private boolean hasReport(String className, String method, String code, String platform, String codeId) {
        // Iterates while holding `backEnd.state`'s monitor, so the scan does not overlap code that
        // holds the same lock.
        synchronized (backEnd.state) {
            for (JsonObject report : backEnd.state.eventReports) {
                // All five fields must match; `text` reads each named member of the report as a
                // string.
                if (className.equals(text(report, "className")) && method.equals(text(report, "methodName"))
                        && code.equals(text(report, "code")) && platform.equals(text(report, "platform"))
                        && codeId.equals(text(report, "codeId"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
