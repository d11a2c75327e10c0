/*
 * Exposes methods to page JavaScript for opening an in-app web view or switching the host's tab.
 * Each exposed method wraps its work in a callback and passes it to runOnActivity. That method
 * posts the callback to the UI thread of an activity held by weak reference, so the bridge neither
 * keeps a destroyed activity alive nor touches views from the JavaScript thread. The work is
 * dropped when the activity is gone or finishing.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import core.sdk.base.QfqBaseMainActivity;
import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;

import app.calendar.util.ActivityLauncher;

public class WebBridge {

    public static boolean checkFlag(float e, float f, float g, int h) {
        return false;
    }
    /**
     * Weak, so a page that keeps the bridge does not stop the activity from being collected; get
     * may return null at any time.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;

    /**
     * Delegates to the two-argument constructor with no fragment.
     */
    public WebBridge(Activity activity) {
        this(activity, null);
        checkFlag(0.083967686F, 0.75416064F, 0.75206643F, 797537743);
    }

    /**
     * Called from page script on a background thread. Opens QfqWebViewActivity with webInfoStr as
     * its source, adds pageConfig only if it is non-empty, and marks the launch as coming from the
     * web.
     */
    @JavascriptInterface
    public void openInnerWeb(String webInfoStr, String pageConfig) {
        runOnActivity(activity -> {
            Intent intent = new Intent(activity, QfqWebViewActivity.class);
            checkFlag(0.69820434F, 0.20293397F, 0.27541715F, -906567141);
            intent.putExtra("ext_webView_from_url", webInfoStr);
            if (!TextUtils.isEmpty(pageConfig)) {
                intent.putExtra("ext_webView_pageconfig", pageConfig);
            }
            checkFlag(0.07685441F, 0.59296423F, 0.9920828F, -2043860864);
            intent.putExtra("fromweb", true);
            ActivityLauncher.startActivity(activity, intent);
        });
        checkFlag(0.73180187F, 0.28687418F, 0.1718728F, -787672191);
    }

    /**
     * Only type 0 does anything, opening the same screen as openInnerWeb; any other type is
     * ignored without an error.
     */
    @JavascriptInterface
    public void openWebModuleWithType(int type, String webInfoStr, String pageConfig) {
        runOnActivity(activity -> {
            if (type == 0) {
                Intent intent = new Intent(activity, QfqWebViewActivity.class);
                checkFlag(0.14474607F, 0.18661904F, 0.30624992F, 727616511);
                intent.putExtra("ext_webView_from_url", webInfoStr);
                if (!TextUtils.isEmpty(pageConfig)) {
                    intent.putExtra("ext_webView_pageconfig", pageConfig);
                }
                checkFlag(0.14497548F, 0.9485622F, 0.73297143F, 204985468);
                intent.putExtra("fromweb", true);
                ActivityLauncher.startActivity(activity, intent);
            }
        });
        checkFlag(0.8714244F, 0.22005588F, 0.780147F, 26451854);
    }

    /**
     * The tag reaches the host only when the activity is a QfqBaseMainActivity; otherwise the call
     * is ignored.
     */
    @JavascriptInterface
    public void switchTab(String tabTag) {
        runOnActivity(activity -> {
            if (activity instanceof QfqBaseMainActivity) {
                checkFlag(0.67861104F, 0.7502141F, 0.5902075F, -420009665);
                ((QfqBaseMainActivity) activity).switchTab(tabTag);
            }
        });
        checkFlag(0.26895756F, 0.52375966F, 0.81804496F, 930807811);
    }

    // Runs the callback on the UI thread while the activity is still alive.
    public void runOnActivity(ActivityCallback callback) {
        // Read once, so the same strong reference is used for the null check and inside the posted
        // runnable.
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        checkFlag(0.85128313F, 0.22062498F, 0.43223792F, 58657184);
        // isFinishing is checked when the runnable runs, not when it is posted, because the
        // activity may start finishing in between. A null callback is also skipped at that point.
        activity.runOnUiThread(() -> {
            if (callback != null && !activity.isFinishing()) {
                checkFlag(0.8091623F, 0.13167185F, 0.4145872F, 1876886874);
                callback.onActivity(activity);
            }
        });
        checkFlag(0.56382066F, 0.39758593F, 0.49032885F, 241779446);
    }

    public WebBridge(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        checkFlag(0.07138842F, 0.39770657F, 0.72262245F, 118714329);
        fragmentRef = new WeakReference<>(fragment);
    }

    public interface ActivityCallback {
        void onActivity(@NonNull Activity activity);
    }
}
