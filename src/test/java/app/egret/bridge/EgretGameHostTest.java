/*
 * Opens MainEgretGameActivity, waits until EgretGameHost reports ready, then acts as the game
 * page. Calls go in as Base64 JSON through the WebView's "egretNative" JavaScript interface. What
 * native code sent back is recovered by decoding log lines under the EgretNativeAndroid tag. setUp
 * and tearDown clear the static Egret configuration, update cache directory and sticky EventBus
 * events, which outlive a single test. The notification test relies on posting before the screen
 * exists.
 */
package app.egret.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.download.UpdateManager;
import app.event.EventCenter;
import base.common.event.bus.post.message.PostMessage;
import server.BackEnd;
import vip.egret.common.EgretConfigure;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;

/**
 * The game screen's JS bridge. The game page calls native through the runtime's "egretNative"
 * object (callExternalInterface), and each message native code sends to the game is read from the
 * runtime's log line "name value" (value = Base64 JSON).
 */
@RunWith(RobolectricTestRunner.class)
public class EgretGameHostTest {
    private BackEnd backEnd;
    private ActivityController<MainEgretGameActivity> screen;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // Per-process state another test may have left: the game screen configures Egret afresh.
        EgretConfigure.instance = null;
        UpdateManager.cacheDir = null;
        // Sticky events are redelivered to new subscribers, so clearing them keeps one test's
        // posts out of the next screen.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        // Only tests that opened a screen run it through pause, stop and destroy.
        if (screen != null) screen.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
        backEnd.stop();
    }

    @Test
    public void writeDataThenReadDataAnswersTheWrittenValueWithTheCallersFunId() throws Exception {
        EgretNativeAndroid.JsBridge game = openGame();

        // writeData comes first, so readData with funId "2" finds "17" stored under "level".
        game.callExternalInterface("qfqSendToNative", call("writeData", "1", "level", "17"));
        game.callExternalInterface("qfqSendToNative", call("readData", "2", "level", ""));

        // The last active message is the readData answer, echoing funId "2" so the game can match
        // it to its call.
        JSONObject answer = last(sentToGame("qfqActiveSendToJS"));
        assertEquals("QFQ2019", answer.getString("nameSpace"));
        assertEquals("readData", answer.getString("funName"));
        assertEquals("2", answer.getString("funId"));
        assertEquals("17", answer.getString("arg1"));
    }

    @Test
    public void unknownFunctionGoesToTheJsEventMethodAndItsAnswerReachesTheGame() throws Exception {
        EgretNativeAndroid.JsBridge game = openGame();

        // JsEvent.getLocationInfo takes no arguments, so the game sends none.
        JSONObject call = new JSONObject().put("nameSpace", "QFQ2019").put("funName", "getLocationInfo").put("funId", "5");
        game.callExternalInterface("qfqSendToNative", encode(call));
        // Idling runs the work the call posted to the main looper before the log is read.
        idle();

        // The answer arrives as a passive message named getLocationAddress, not under the caller's
        // funName.
        JSONObject event = last(sentToGame("qfqPassiveSendToJS"));
        assertEquals("getLocationAddress", event.getString("funName"));
        assertEquals("NO_PERMISSION", event.getString("arg1"));
        // Without the permission the screen asks for it.
        assertTrue(Arrays.asList(shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void notificationActionsReachTheGameAsCallFromNotify() throws Exception {
        // Posted before the screen exists (the notification opens the game): held until the page shows.
        EventCenter.getInstance().post(new PostMessage("open_checkin"));
        openGame();
        // Posted while the game runs.
        EventCenter.getInstance().post(new PostMessage("open_moneybox"));
        idle();

        List<String> actions = new ArrayList<>();
        // Only callFromNotify messages count, and their order shows the held notification arrived
        // before the live one.
        for (JSONObject event : sentToGame("qfqPassiveSendToJS")) {
            if (event.getString("funName").equals("callFromNotify")) actions.add(event.getString("arg1"));
        }
        assertEquals(Arrays.asList("open_checkin", "open_moneybox"), actions);
    }

    /** Starts the game screen as the launcher does and waits until the game is shown; returns the page's bridge. */
    private EgretNativeAndroid.JsBridge openGame() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainEgretGameActivity.class);
        screen = Robolectric.buildActivity(MainEgretGameActivity.class, intent).setup();
        // Up to 100 rounds of idling plus a 50 ms sleep, about 5 s, since readiness may need
        // background work as well as main-looper tasks.
        for (int i = 0; i < 100 && !EgretGameHost.getInstance().isReady(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the game is shown", EgretGameHost.getInstance().isReady());
        WebView page = findWebView(screen.get().getWindow().getDecorView());
        assertNotNull(page);
        // The shadow returns the object the screen registered under that name on the WebView.
        return (EgretNativeAndroid.JsBridge) shadowOf(page).getJavascriptInterface("egretNative");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree; returns the first WebView met, or null when there is
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String call(String funName, String funId, String arg1, String arg2) throws Exception {
        return encode(new JSONObject().put("nameSpace", "QFQ2019").put("funName", funName).put("funId", funId)
                .put("arg1", arg1).put("arg2", arg2));
    }

    /** As the game page sends it: btoa(JSON.stringify(call)). */
    private static String encode(JSONObject call) {
        // NO_WRAP keeps the output on one line as btoa does; decoding with DEFAULT accepts it
        // either way.
        return Base64.encodeToString(call.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The messages the runtime passed to the page under this name, oldest first. */
    private static List<JSONObject> sentToGame(String name) throws Exception {
        List<JSONObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EgretNativeAndroid")) {
            // The trailing space in the prefix stops one name from matching a longer name that
            // starts with it.
            if (item.msg.startsWith(name + " ")) {
                // Skips the name and the space; what is left is the Base64 payload.
                byte[] json = Base64.decode(item.msg.substring(name.length() + 1), Base64.DEFAULT);
                messages.add(new JSONObject(new String(json, StandardCharsets.UTF_8)));
            }
        }
        return messages;
    }

    private static JSONObject last(List<JSONObject> messages) {
        // Fails with a clear message on an empty list instead of an index error.
        assertTrue("a message reached the game", !messages.isEmpty());
        return messages.get(messages.size() - 1);
    }
}
