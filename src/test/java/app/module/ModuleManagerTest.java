package app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evrizo.adsdk.sdk.QfqManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnelin.app.user.UserCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import app.home.SignedInApp;
import app.ui.core.R;
import app.ui.core.view.QfqBottomTabView;
import host.app.HostApplication;
import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;
import ran6.vcbk8.rqkng.tool.inner.fragment.QfqWebViewFragment;
import server.BackEnd;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;

/**
 * The bottom tabs of the main screen, built from the template in the ad config the back end
 * serves.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {
    private static final String HOME_URL = "http://web-test.service.example/h5/home.html";
    private static final String EVENT_URL = "http://web-test.service.example/h5/event.html";

    private BackEnd backEnd;
    private Application app;
    private MainEgretGameActivity main;
    private QfqBottomTabView tabs;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        SignedInApp.closeMainScreen();
        backEnd.stop();
    }

    /** The served template: the game, a web tab and the mine tab; the game tab shows the game again. */
    @Test
    public void mainScreenShowsTheServedTabsAndTheGameTabBringsTheGameBack() throws Exception {
        startSdk();
        openMainScreen();

        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(List.of("游戏", "活动", "我的"), titles());
        SignedInApp.tapTab(main, "我的");
        assertFalse(fragment(UserCenterFragment.class, null).isHidden());

        SignedInApp.tapTab(main, "游戏");

        assertEquals(0, tabs.getCurPageIndex());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().allMatch(Fragment::isHidden));
    }

    @Test
    public void buildsTheTabsFromTheServerTemplate() throws Exception {
        useTestTemplate();
        startSdk();
        openMainScreen();

        assertEquals(List.of("首页", "我的", "活动"), titles());
        assertEquals(1, ModuleManager.getInstance().getCurrentIndex());
        // The mine tab is shown; the web tabs are preloaded, hidden, each with its page.
        assertFalse(fragment(UserCenterFragment.class, null).isHidden());
        Bundle home = fragment(QfqWebViewFragment.class, HOME_URL).getArguments();
        assertEquals("{\"isDark\":true}", home.getString("ext_webView_pageconfig"));
        assertTrue(fragment(QfqWebViewFragment.class, EVENT_URL).isHidden());
    }

    /** In verify mode (the ad config's turn is 0) the verify list is used. */
    @Test
    public void verifyModeUsesTheVerifyList() throws Exception {
        useTestTemplate();
        backEnd.state.adConfig.addProperty("turn", 0);
        startSdk();
        openMainScreen();

        assertEquals(List.of("我的"), titles());
    }

    /** A tab with action 1 opens its page and does not become the current tab. */
    @Test
    public void actionTabOpensItsPage() throws Exception {
        useTestTemplate();
        startSdk();
        openMainScreen();

        SignedInApp.tapTab(main, "活动");

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(QfqWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(EVENT_URL, page.getStringExtra("ext_webView_from_url"));
        assertEquals(1, tabs.getCurPageIndex());
    }

    /** Without a navigation list the game screen has no tab bar. */
    @Test
    public void noNavigationListNoTabBar() throws Exception {
        JsonObject template = backEnd.state.adConfig.getAsJsonObject("template");
        template.remove("bottomNavigationList");
        template.remove("verifyBottomNavigationList");
        startSdk();
        openMainScreen();

        assertEquals(View.GONE, tabs.getVisibility());
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
    }

    /**
     * The home tab has no ext; the "QFQ_SHOP" entry names no module and is dropped, so the
     * default entry (index 2) is the second tab; the event tab opens its page (action 1).
     */
    private void useTestTemplate() {
        JsonObject template = backEnd.state.adConfig.getAsJsonObject("template");
        template.add("bottomNavigationList", JsonParser.parseString("{\"defaultIndex\": 2, \"list\": ["
                + "{\"name\": \"QFQ_WEB\", \"title\": \"首页\", \"url\": \"" + HOME_URL + "\"},"
                + "{\"name\": \"QFQ_SHOP\", \"title\": \"商城\"},"
                + "{\"name\": \"QFQ_MINE\", \"title\": \"我的\"},"
                + "{\"name\": \"QFQ_WEB\", \"title\": \"活动\", \"url\": \"" + EVENT_URL + "\", \"action\": 1, \"ext\": {\"isDark\": false}}]}"));
        template.add("verifyBottomNavigationList", JsonParser.parseString(
                "{\"list\": [{\"name\": \"QFQ_MINE\", \"title\": \"我的\"}]}"));
    }

    /**
     * A later launch: the user agreed to the privacy screen and allowed the permissions, so the
     * SDK starts with the application (HostApplication.onCreate), fetches the ad config and logs in.
     */
    private void startSdk() throws InterruptedException {
        QfqPreferencesUtil.putBoolean(app, "qfq_privacy_agreed", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        QfqManager.getInstance().initSdk(app, ((HostApplication) app).getSdkComponent());
        QfqManager.getInstance().startSdk(app);
        for (int i = 0; i < 100 && !QfqManager.getInstance().isInitSuccess(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(QfqManager.getInstance().isInitSuccess());
    }

    /** The main screen as a launch opens it, once the SDK has started. */
    private void openMainScreen() {
        main = SignedInApp.openMainScreen();
        tabs = main.findViewById(R.id.qfq_bottom_tab_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<String> titles() {
        return ModuleManager.getInstance().getModules().stream()
                .map(module -> module.getConfig().getTitle()).collect(Collectors.toList());
    }

    /** The one fragment of the type in the screen, and for a web page the one with the url. */
    private <T extends Fragment> T fragment(Class<T> type, String url) {
        List<T> found = main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .filter(f -> url == null || url.equals(f.getArguments().getString("ext_webView_from_url")))
                .collect(Collectors.toList());
        assertEquals(1, found.size());
        return found.get(0);
    }
}
