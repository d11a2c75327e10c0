package ran6.vcbk8.rqkng.tool.activity;

/**
 * The in-app browser opened by AppNavigator.openWebViewByType type 1: the same page as
 * QfqWebViewActivity (extras ext_webView_from_url, ext_webView_pageconfig).
 */
public class QfqExtWebActivity extends QfqWebViewActivity {
}
