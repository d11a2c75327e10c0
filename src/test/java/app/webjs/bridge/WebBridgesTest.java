/*
 * Drives three script bridges that the in-app browser registers, calling them the way a page
 * would. Each test fetches an interface from the WebView's shadow by name and calls it through
 * fromPage on a separate thread, then idles the main looper so work posted back to the UI thread
 * runs. Results are observed as started activities, toasts, clipboard contents, the last
 * JavaScript URL the WebView loaded, and event reports the local back end recorded.
 */
package app.webjs.bridge;

import static app.home.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import ad.init.AdSdkManager;
import app.ad.factory.RewardVideoManager;
import app.home.SignedInApp;
import app.web.WebJsBridge;
import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;
import server.BackEnd;

/**
 * Page bridge "QFQ2019", page bridge "QFQ" and the game-web bridge "WebJsBridge":
 * the objects the in-app browser registers on its WebView, called the way a page's script calls
 * them, on the WebView's bridge thread, with the ad SDK started against the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgesTest {
    /**
     * The page the browser opens in setUp; NEXT is the page that the bridges are asked to open.
     */
    private static final String URL = "http://web-test.service.example/task/index.html";
    private static final String NEXT = "http://web-test.service.example/task/detail.html";

    private BackEnd backEnd;
    private QfqWebViewActivity page;
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // A fresh SDK manager and Kuaishou video cache (both live for the whole sandbox).
        AdSdkManager.instance = null;
        RewardVideoManager.instance = null;
        SignedInApp.startAdSdk();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QfqWebViewActivity.class)
                .putExtra("ext_webView_from_url", URL);
        // setup() takes the activity through create, start and resume, so its WebView already
        // holds the bridges when the tests fetch them.
        page = Robolectric.buildActivity(QfqWebViewActivity.class, intent).setup().get();
        web = shadowOf(page.getWebView());
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void qfq2019KeepsPageDataGivesAppInfoOpensPagesAndCopies() throws Exception {
        WebAppBridge bridge = (WebAppBridge) web.getJavascriptInterface("QFQ2019");

        fromPage(() -> bridge.writeData("level", "17"));
        // A value written under a key is read back through the same bridge.
        assertEquals("17", fromPage(() -> bridge.readData("level")));
        assertEquals("Reward", fromPage(bridge::getAppName));

        fromPage(() -> bridge.openInnerUrl(NEXT, "{\"title\":\"详情\"}", "{\"actionId\":\"act-1\",\"code\":\"np_reward\"}"));
        // openInnerUrl starts the browser again for NEXT. The actionId from its third argument is
        // reported to the back end asynchronously, which is why the test waits before checking.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(QfqWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(NEXT, opened.getStringExtra("ext_webView_from_url"));
        waitFor(() -> report("openInnerUrl") != null);
        assertEquals("act-1", report("openInnerUrl").get("actionId").getAsString());

        fromPage(() -> bridge.copyText("邀请码 ABC123"));
        // The clipboard and toast are checked only after idling the looper, which runs the work
        // the bridge posted to the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，快去分享吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qfqShowsToastAndLoadingAndTellsThePageWhenTheVideoAdCloses() throws Exception {
        WebModuleJsBridge bridge = (WebModuleJsBridge) web.getJavascriptInterface("QFQ");

        fromPage(() -> bridge.showToastWithType(1, "领取成功"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        fromPage(() -> bridge.showLoading("1", "加载中"));
        shadowOf(Looper.getMainLooper()).idle();
        // showLoading adds a progress view to the page and hideLoading removes it, so the id is
        // first found and then gone.
        assertNotNull(page.findViewById(com.host.app.R.id.progress));
        fromPage(bridge::hideLoading);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.findViewById(com.host.app.R.id.progress));

        fromPage(() -> bridge.showVideoAdWithType(4, "np_reward", "{\"actionId\":\"act-1\",\"taskId\":\"task-1\"}"));
        // The Kuaishou reward slot of np_reward is 74514; the page is told its id when the ad closes.
        waitFor(() -> "javascript:QFQ.onVideoAdClose(74514)".equals(web.getLastLoadedUrl()));
        assertEquals("javascript:QFQ.onVideoAdClose(74514)", web.getLastLoadedUrl());
    }

    @Test
    public void qfqVideoAdThatNoNetworkCanFillTellsThePageItFailed() throws Exception {
        WebModuleJsBridge bridge = (WebModuleJsBridge) web.getJavascriptInterface("QFQ");
        // From now on the ad networks know none of the slots, so the ad and its fallback both fail.
        backEnd.state.adConfig.add("position", new JsonArray());
        backEnd.state.adConfig.add("platform", new JsonArray());

        // Called with no extra data; the failure still has to reach the page.
        fromPage(() -> bridge.showVideoAdWithType(4, "np_reward", null));

        // A failure is passed to the page as onVideoAdError with no argument, unlike the close
        // call, which carries the slot id.
        waitFor(() -> "javascript:QFQ.onVideoAdError()".equals(web.getLastLoadedUrl()));
        assertEquals("javascript:QFQ.onVideoAdError()", web.getLastLoadedUrl());
    }

    @Test
    public void gameWebBridgeOpensPages() throws Exception {
        WebJsBridge bridge = (WebJsBridge) web.getJavascriptInterface("WebJsBridge");

        // Type 0 with a page config: the JSON reaches the new browser unchanged as
        // ext_webView_pageconfig.
        fromPage(() -> bridge.openWebModuleWithType(0, NEXT, "{\"toolbar\":{\"title\":\"详情\"}}"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(QfqWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(NEXT, opened.getStringExtra("ext_webView_from_url"));
        assertEquals("{\"toolbar\":{\"title\":\"详情\"}}", opened.getStringExtra("ext_webView_pageconfig"));
    }

    @Test
    public void gameWebBridgeOpensNothingOnceTheBrowserIsClosing() throws Exception {
        WebJsBridge bridge = (WebJsBridge) web.getJavascriptInterface("WebJsBridge");
        // Finishing the activity first puts it into its finishing state, and in that state the
        // bridge starts no page.
        page.finish();

        fromPage(() -> bridge.openWebModuleWithType(0, NEXT, null));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** The back end's event report for a bridge method, or null. */
    private JsonObject report(String method) {
        // Reads under the state object's monitor, since reports can arrive from the back end at
        // any time.
        synchronized (backEnd.state) {
            return backEnd.state.eventReports.stream()
                    .filter(r -> method.equals(r.get("methodName").getAsString())).findFirst().orElse(null);
        }
    }

    /** A call from the page's script: it runs on the WebView's bridge thread, not the UI thread. */
    private static <T> T fromPage(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        // Named JavaBridge like the thread Android's WebView uses for script calls; because it
        // runs off the main thread, any UI work the bridge does must go through the looper.
        new Thread(task, "JavaBridge").start();
        // Waits up to ten seconds. An exception thrown by the call comes back wrapped in
        // ExecutionException, and a hang fails with TimeoutException.
        return task.get(10, TimeUnit.SECONDS);
    }

    private static void fromPage(Runnable call) throws Exception {
        // Wraps a void call as a Callable that returns null, so it gets the same thread and
        // timeout handling.
        fromPage(() -> {
            call.run();
            return null;
        });
    }
}
