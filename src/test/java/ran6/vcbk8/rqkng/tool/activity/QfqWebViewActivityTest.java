/*
 * Tests the in-app browser activities QfqWebViewActivity and QfqX5WebViewActivity under
 * Robolectric by starting them with the URL and page-config extras and driving the WebViewClient
 * on a system WebView. For the X5 activity, the private field "g" of its view is read by
 * reflection and cast to the system WebView, so both activities are checked through the same
 * ShadowWebView calls and the shared assertBrowsesAndGoesBack. Load errors are raised by calling
 * the client's onReceivedError with objects from the request and error factories, which are public
 * and static so QfqWebViewFragmentTest reuses them. No back end is started.
 */
package ran6.vcbk8.rqkng.tool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import app.ad.factory.AppNavigator;
import app.qfq.sdk.R;
import u3c88.u184a.u184a.u184a.ads.WebViewLauncher;

/**
 * In-app browser on the system WebView and the same on X5, whose stand-in hands on to a
 * system WebView held in its field "g", opened with the extras the app's openers give.
 */
@RunWith(RobolectricTestRunner.class)
public class QfqWebViewActivityTest {
    /**
     * URL is both the extra that open passes and the page every test expects loaded first; NEXT is
     * a page on the same host, used as the second history entry and as the allowed link.
     */
    private static final String URL = "http://web-test.service.example/task/index.html";
    private static final String NEXT = "http://web-test.service.example/task/detail.html";
    /**
     * Page config given by open: its toolbar title is what assertBrowsesAndGoesBack expects, and
     * it asks for back and close buttons.
     */
    private static final String CONFIG = "{\"toolbar\":{\"title\":\"任务中心\"},\"buttonInfo\":{\"hasBack\":true,\"hasClose\":true}}";

    @Test
    public void browserLoadsTheUrlUnderItsTitleAndBackGoesBackThenCloses() {
        QfqWebViewActivity page = open(QfqWebViewActivity.class);
        // Robolectric's ShadowWebView records loads, reloads, goBack calls and history instead of
        // rendering, and these records are what the assertions read.
        ShadowWebView web = shadowOf(page.getWebView());

        assertBrowsesAndGoesBack(page, web);
    }

    @Test
    public void loadErrorShowsTheErrorPageWhoseButtonReloads() {
        QfqWebViewActivity page = open(QfqWebViewActivity.class);
        WebViewClient client = shadowOf(page.getWebView()).getWebViewClient();

        // Calling the client's callback directly makes it handle a failed main-frame load of the
        // start page, with no real network involved.
        client.onReceivedError(page.getWebView(), request(URL), error(WebViewClient.ERROR_CONNECT));

        assertEquals(View.VISIBLE, page.findViewById(R.id.netErrorView).getVisibility());
        assertEquals("数据加载失败了~", text(page, R.id.qfq_net_error_title));
        page.findViewById(R.id.reloadPageBtn).performClick();
        // Exactly one recorded reload proves that the error page's button reloads the same
        // WebView.
        assertEquals(1, shadowOf(page.getWebView()).getReloadInvocations());
    }

    @Test
    public void failedImageLeavesTheLoadedPageShown() {
        QfqWebViewActivity page = open(QfqWebViewActivity.class);
        WebViewClient client = shadowOf(page.getWebView()).getWebViewClient();

        // A request with mainFrame false is a failed sub-resource on the loaded page, so the error
        // page must stay hidden.
        client.onReceivedError(page.getWebView(), request(URL.replace("index.html", "logo.png"), false), error(WebViewClient.ERROR_CONNECT));

        // assertNotEquals accepts either GONE or INVISIBLE for the error view.
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.netErrorView).getVisibility());
    }

    @Test
    public void x5BrowserLoadsTheUrlUnderItsTitleAndBackGoesBackThenCloses() {
        QfqX5WebViewActivity page = open(QfqX5WebViewActivity.class);
        ShadowWebView web = shadowOf(systemView(page.getWebView()));

        assertBrowsesAndGoesBack(page, web);
    }

    @Test
    public void x5LoadErrorWhileOfflineShowsTheNetworkErrorPage() {
        QfqX5WebViewActivity page = open(QfqX5WebViewActivity.class);
        WebView system = systemView(page.getWebView());
        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline, and the error title must then differ
        // from the text shown for a connect error while online.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        shadowOf(system).getWebViewClient().onReceivedError(system, request(URL), error(WebViewClient.ERROR_HOST_LOOKUP));

        assertEquals(View.VISIBLE, page.findViewById(R.id.netErrorView).getVisibility());
        assertEquals("您的手机网络不太顺畅哦~", text(page, R.id.qfq_net_error_title));
    }

    /** A link on the page's own site loads in the browser; one to another site, with the bridges on, does not. */
    @Test
    public void onlyLinksOnThePagesOwnSiteLoadInBothBrowsers() {
        QfqWebViewActivity page = open(QfqWebViewActivity.class);
        QfqX5WebViewActivity x5Page = open(QfqX5WebViewActivity.class);
        // The same checks run on both WebViews: the off-site link must leave the last loaded URL
        // on the start page, while NEXT must be loaded.
        for (WebView web : List.of(page.getWebView(), systemView(x5Page.getWebView()))) {
            WebViewClient client = shadowOf(web).getWebViewClient();

            // The String overload of shouldOverrideUrlLoading is called, so the client's handling
            // of plain URLs is what gets tested.
            client.shouldOverrideUrlLoading(web, "http://elsewhere.example/page.html");
            assertEquals(URL, shadowOf(web).getLastLoadedUrl());
            client.shouldOverrideUrlLoading(web, NEXT);
            assertEquals(NEXT, shadowOf(web).getLastLoadedUrl());
        }
    }

    /** QFQ2019's openInnerUrl: the page's settings (a title, colour, close and refresh buttons) reach both browsers. */
    @Test
    public void pageOpenedByOpenInnerUrlShowsItsTitleColourAndButtonsOnBothBrowsers() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (Class<? extends Activity> browser : List.of(QfqWebViewActivity.class, QfqX5WebViewActivity.class)) {
            // openInnerUrl starts the given browser class from the plain activity; that started
            // intent builds the browser, so the title, statusBarColor, hasClose and hasRefresh
            // must all travel in its extras.
            AppNavigator.openInnerUrl(URL, "{\"title\":\"任务中心\",\"statusBarColor\":\"#3366ff\",\"hasClose\":true,\"hasRefresh\":true}", "{}", from, browser);
            Activity page = Robolectric.buildActivity(browser, shadowOf(from).getNextStartedActivity()).setup().get();

            assertEquals("任务中心", text(page, R.id.title_tv));
            // The toolbar background must be a ColorDrawable of the parsed colour; any other
            // drawable fails the test on the cast.
            assertEquals(Color.parseColor("#3366ff"), ((ColorDrawable) page.findViewById(R.id.toolbar_rl).getBackground()).getColor());
            assertEquals(View.VISIBLE, page.findViewById(R.id.close_iv).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.refresh_iv).getVisibility());
        }
    }

    /** WebViewLauncher opens the browser on its url with the page's settings. */
    @Test
    public void webViewLauncherOpensTheBrowserOnItsUrl() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewLauncher.openWebView(from, URL, "{\"title\":\"任务中心\"}", "{}");
        QfqWebViewActivity page = Robolectric.buildActivity(QfqWebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // The activity must still be open after setup with the launcher's intent, and it must load
        // the launcher's URL.
        assertFalse(page.isFinishing());
        assertEquals(URL, shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals("任务中心", text(page, R.id.title_tv));
    }

    /** The page loads under the configured title; back goes to the earlier page, then closes the browser. */
    private static void assertBrowsesAndGoesBack(Activity page, ShadowWebView web) {
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals("任务中心", text(page, R.id.title_tv));

        // With two history entries the first back tap can go back: it must call goBack once and
        // keep the activity. After that there is no earlier page, so the second tap must finish
        // the activity.
        web.pushEntryToHistory(URL);
        web.pushEntryToHistory(NEXT);
        page.findViewById(R.id.back_iv).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.back_iv).performClick();
        assertTrue(page.isFinishing());
    }

    private static <T extends Activity> T open(Class<T> type) {
        // An explicit intent carrying the two extras the app's openers use; setup runs the
        // activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("ext_webView_from_url", URL)
                .putExtra("ext_webView_pageconfig", CONFIG);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The system WebView inside the X5 stand-in. */
    private static WebView systemView(com.tencent.smtt.sdk.WebView x5) {
        try {
            // A missing field or a refused access becomes an AssertionError, so the test fails at
            // this point rather than with a null view later.
            Field field = com.tencent.smtt.sdk.WebView.class.getDeclaredField("g");
            field.setAccessible(true);
            return (WebView) field.get(x5);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A main-frame GET of this URL, as the WebView hands it to its client. */
    public static WebResourceRequest request(String url) {
        // The one-argument form always builds a main-frame request.
        return request(url, true);
    }

    public static WebResourceRequest request(String url, boolean mainFrame) {
        // Minimal anonymous request: always GET, never a redirect or a gesture, with no headers;
        // only the URL and isForMainFrame vary.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    public static WebResourceError error(int code) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return code;
            }

            @Override
            public CharSequence getDescription() {
                // The description only labels the error; the client is tested on the code it
                // receives.
                return "net error " + code;
            }
        };
    }
}
