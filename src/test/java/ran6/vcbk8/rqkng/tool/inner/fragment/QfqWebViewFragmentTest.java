package ran6.vcbk8.rqkng.tool.inner.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ad.callback.AdManager;
import ad.callback.AppConfig;
import ad.init.AdSdkManager;
import app.module.ModuleManager;
import app.web.sdk.R;
import app.user.settings.UserSettings;
import host.app.HostApplication;
import server.BackEnd;
import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * J21: the web tab, built by the "QFQ_WEB" module from its server config and added to the host
 * screen's module container, binds the device user at the back end and then loads its page.
 */
@RunWith(RobolectricTestRunner.class)
public class QfqWebViewFragmentTest {
    private static final String URL = "http://web-test.service.example/tab/home.html";

    private BackEnd backEnd;
    private QfqWebViewFragment tab;

    @Before
    public void setUp() throws Exception {
        backEnd = BackEnd.start();
        AdSdkManager.instance = null;
        startSdk();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    @Test
    public void tabBindsTheUserThenLoadsItsUrlWithItsPageConfig() {
        openTab("{\"name\":\"QFQ_WEB\",\"url\":\"" + URL + "\",\"ext\":{\"buttonInfo\":{\"hasRefresh\":true}}}");
        ShadowWebView web = shadowOf(systemView());

        waitFor(() -> URL.equals(web.getLastLoadedUrl()));
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals(1, backEnd.state.users.size());
        assertNotNull(AdManager.getUserCallback().getUser());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.refresh_iv).getVisibility());
        assertNotNull(web.getJavascriptInterface("QFQ"));
        assertNotNull(web.getJavascriptInterface("QFQ2019"));
        assertNotNull(web.getJavascriptInterface("WebJsBridge"));
    }

    @Test
    public void loadErrorShowsTheErrorPageInTheTab() {
        openTab("{\"name\":\"QFQ_WEB\",\"url\":\"" + URL + "\"}");
        WebView system = systemView();

        shadowOf(system).getWebViewClient().onReceivedError(system, request(), error(WebViewClient.ERROR_TIMEOUT));

        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.netErrorView).getVisibility());
        assertEquals("数据加载失败了~", ((TextView) tab.getView().findViewById(R.id.qfq_net_error_title)).getText().toString());
    }

    /** The host screen: a module container the module adds its fragment to, as ModuleManager does. */
    private void openTab(String moduleJson) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(app.ui.core.R.id.qfq_module_container);
        host.setContentView(container);
        QfqModuleConfig config = QfqStringUtil.fromJson(moduleJson, QfqModuleConfig.class);
        IQfqModule module = ModuleManager.getInstance().createModule(config);
        module.init(host, config);
        module.attachFragment(host, false);
        tab = (QfqWebViewFragment) host.getSupportFragmentManager().getFragments().get(0);
    }

    /** The system WebView inside the tab's X5 view (the stand-in's field "g"). */
    private WebView systemView() {
        try {
            Field field = com.tencent.smtt.sdk.WebView.class.getDeclaredField("g");
            field.setAccessible(true);
            return (WebView) field.get(tab.getWebView());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** AdManager.init with the config QfqManager.startSdk builds from the app's settings. */
    private static void startSdk() {
        Application app = RuntimeEnvironment.getApplication();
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
        boolean[] done = new boolean[1];
        AdManager.init(app, config, true, new ad.callback.InitListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError("SDK start failed: " + msg);
            }
        });
        waitFor(() -> done[0]);
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static WebResourceRequest request() {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(URL);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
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

    private static WebResourceError error(int code) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return code;
            }

            @Override
            public CharSequence getDescription() {
                return "net error " + code;
            }
        };
    }
}
