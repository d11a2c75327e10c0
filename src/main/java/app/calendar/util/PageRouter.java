package app.calendar.util;

import android.app.Activity;
import android.content.Intent;

import app.ad.factory.AppNavigator;
import app.home.ServerUrls;
import app.webview.config.WebViewConfig;
import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;

/**
 * Opens the app's web pages in the in-app browser. The user-centre pages live on the web host.
 */
public class PageRouter {
    public static void openCashout(Activity activity) {
        openWebPageWithTitle(activity, ServerUrls.getWebHost() + "cashout", "提现");
    }

    public static void openCashoutList(Activity activity) {
        openWebPageWithTitle(activity, ServerUrls.getWebHost() + "cashout/list", "提现记录");
    }

    public static void openMemberProfile(Activity activity) {
        openWebPageWithTitle(activity, ServerUrls.getWebHost() + "member/profile", "个人资料");
    }

    public static void openFeedback(Activity activity) {
        openWebPageWithTitle(activity, ServerUrls.getWebHost() + "feedback", "意见反馈");
    }

    public static void openProtocol(Activity activity) {
        openWebPageWithTitle(activity, ServerUrls.getWebHost() + "protocol", "用户协议");
    }

    public static void openPrivacyPolicy(Activity activity) {
        openWebPageWithTitle(activity, ServerUrls.getWebHost() + "privacy", "隐私政策");
    }

    /** The test page (type -1) on the web host. */
    public static void openDebugPage(Activity activity) {
        AppNavigator.openWebViewByType(-1, ServerUrls.getWebHost() + "debug", null, activity);
    }

    public static void openWebPageWithTitle(Activity activity, String url, String title) {
        WebViewConfig config = new WebViewConfig().setUrl(url).setTitle(title);
        config.isPenetrable = false;
        openWebPage(activity, config);
    }

    /** Opens the config's URL in its target class, or in the in-app browser when it has none. */
    public static void openWebPage(Activity activity, WebViewConfig config) {
        Intent intent = new Intent(activity, config.getTargetClass() != null ? config.getTargetClass() : QfqWebViewActivity.class);
        intent.putExtra("ext_webView_from_url", config.url);
        intent.putExtra("ext_webView_pageconfig", config.toString());
        activity.startActivity(intent);
    }

    /** Opens url in the browser of the given type (see AppNavigator.openWebViewByType). */
    public static void openWebView(Activity activity, int type, String url, String ext) {
        AppNavigator.openWebViewByType(type, url, ext, activity);
    }
}
