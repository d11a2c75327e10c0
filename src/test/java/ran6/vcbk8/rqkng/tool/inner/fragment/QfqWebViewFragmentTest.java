/*
 * Tests the main screen's web tab, a QfqWebViewFragment, against a fake back end started for each
 * test. setUp edits the served ad config before sign-in, adding an ext page config with a refresh
 * button to the second entry of the bottom navigation list. openTab then opens the main screen,
 * taps that entry by its title and stores the fragment that the helpers and assertions read. The
 * tab's system WebView is read by reflection from the private field "g", and load errors come from
 * QfqWebViewActivityTest's request and error factories. JavaScript bridges are called directly,
 * and their effects are read from the shadow's last loaded URL.
 */
package ran6.vcbk8.rqkng.tool.inner.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivityTest.error;
import static ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivityTest.request;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

import app.home.SignedInApp;
import app.ui.core.view.QfqBottomTabView;
import app.web.WebJsBridge;
import app.web.sdk.R;
import app.webjs.bridge.WebModuleJsBridge;
import server.BackEnd;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;

/**
 * The web tab of the main screen, built by the "QFQ_WEB" module from the served template,
 * loads its page, which is told when its tab is shown or left; the page switches tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class QfqWebViewFragmentTest {
    private static final String URL = "http://web-test.service.example/h5/home.html";

    private BackEnd backEnd;
    private MainEgretGameActivity main;
    private QfqWebViewFragment tab;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        // The web tab's page settings in the served template: a refresh button.
        webTab().add("ext", JsonParser.parseString("{\"buttonInfo\":{\"hasRefresh\":true}}"));
        SignedInApp.signIn();
    }

    @After
    public void tearDown() {
        SignedInApp.closeMainScreen();
        backEnd.stop();
    }

    @Test
    public void tabLoadsItsUrlWithItsPageConfig() {
        openTab();
        ShadowWebView web = shadowOf(systemView());

        // The page loads asynchronously, so the test polls until the tab's URL is the last one
        // loaded.
        SignedInApp.waitFor(() -> URL.equals(web.getLastLoadedUrl()));
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.refresh_iv).getVisibility());
        // The page must get all three bridges: QFQ, QFQ2019 and WebJsBridge.
        assertNotNull(web.getJavascriptInterface("QFQ"));
        assertNotNull(web.getJavascriptInterface("QFQ2019"));
        assertNotNull(web.getJavascriptInterface("WebJsBridge"));
    }

    @Test
    public void pageIsToldWhenItsTabIsShownOrLeftAndSwitchesTabs() {
        openTab();
        ShadowWebView web = shadowOf(systemView());
        ((WebModuleJsBridge) web.getJavascriptInterface("QFQ")).onQfqReady();
        // Calling onQfqReady the way the page would makes the tab answer by loading onShow through
        // a javascript: URL.
        assertEquals("javascript:onShow()", web.getLastLoadedUrl());

        ((WebJsBridge) web.getJavascriptInterface("WebJsBridge")).switchTab("QFQ_MINE");

        // Leaving the tab calls onHide on the QFQ object, unlike the bare onShow call above.
        assertEquals("javascript:QFQ.onHide()", web.getLastLoadedUrl());
        assertTrue(tab.isHidden());
        QfqBottomTabView tabs = main.findViewById(app.ui.core.R.id.qfq_bottom_tab_view);
        // The tab the page switched to must now be showing in the bottom tab view.
        assertTrue(tabs.findModuleByName("QFQ_MINE").isShowing());
    }

    @Test
    public void linkToAnotherSiteLeavesTheTabOnItsPage() {
        openTab();
        WebView system = systemView();
        ShadowWebView web = shadowOf(system);
        // The test waits for the first load so that the later check compares against the start
        // page and not against a null URL.
        SignedInApp.waitFor(() -> URL.equals(web.getLastLoadedUrl()));

        web.getWebViewClient().shouldOverrideUrlLoading(system, "http://elsewhere.example/page.html");

        assertEquals(URL, web.getLastLoadedUrl());
    }

    @Test
    public void loadErrorShowsTheErrorPageInTheTab() {
        openTab();
        WebView system = systemView();

        shadowOf(system).getWebViewClient().onReceivedError(system, request(URL), error(WebViewClient.ERROR_TIMEOUT));

        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.netErrorView).getVisibility());
        assertEquals("数据加载失败了~", ((TextView) tab.getView().findViewById(R.id.qfq_net_error_title)).getText().toString());
    }

    /** The web tab's entry in the served template. */
    private JsonObject webTab() {
        JsonArray list = backEnd.state.adConfig.getAsJsonObject("template")
                .getAsJsonObject("bottomNavigationList").getAsJsonArray("list");
        // Index 1 is the second navigation entry; both setUp and openTab rely on the served
        // template keeping the web tab there.
        return list.get(1).getAsJsonObject();
    }

    /** The user taps the main screen's web tab. */
    private void openTab() {
        main = SignedInApp.openMainScreen();
        SignedInApp.tapTab(main, webTab().get("title").getAsString());
        // The cast runs only after the type filter; orElseThrow fails the test if tapping the tab
        // added no web fragment.
        tab = (QfqWebViewFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(QfqWebViewFragment.class::isInstance).findFirst().orElseThrow();
    }

    /** The system WebView inside the tab's X5 view (the stand-in's field "g"). */
    private WebView systemView() {
        try {
            Field field = com.tencent.smtt.sdk.WebView.class.getDeclaredField("g");
            field.setAccessible(true);
            // tab.getWebView() returns the library's view, from which the private field is read.
            return (WebView) field.get(tab.getWebView());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
