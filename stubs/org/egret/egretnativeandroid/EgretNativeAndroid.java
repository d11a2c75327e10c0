// Stand-in for the Egret native Android runtime (not served by any registry): no game engine, a
// WebView in a FrameLayout loads the game's index page. The page calls native through the
// "egretNative" JS object (egretNative.callExternalInterface(name, value)); native calls reach the
// page as window.egretNativeReceive(name, value) and are logged.
package org.egret.egretnativeandroid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";

    public static class Config {
        public boolean showFPS;
        public String preloadPath;
    }

    public final Config config = new Config();
    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new ConcurrentHashMap<>();
    private FrameLayout rootLayout;
    private WebView webView;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /** WebView rendering has no GL ES requirement of its own. */
    public boolean checkGlEsVersion() {
        return true;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public boolean initialize(String indexUrl) {
        if (TextUtils.isEmpty(indexUrl)) {
            return false;
        }
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "egretNative");
        rootLayout = new FrameLayout(context);
        rootLayout.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(indexUrl);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String value) {
        Log.i(TAG, name + " " + value);
        if (webView != null) {
            webView.evaluateJavascript("window.egretNativeReceive && window.egretNativeReceive("
                    + JSONObject.quote(name) + "," + JSONObject.quote(value) + ");", null);
        }
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void exitGame() {
        interfaces.clear();
        if (webView != null) {
            rootLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /** The page's entry to the interfaces native code registered. */
    public class JsBridge {
        @JavascriptInterface
        public void callExternalInterface(String name, String value) {
            INativePlayer.INativeInterface callback = interfaces.get(name);
            if (callback != null) {
                callback.callback(value);
            }
        }
    }
}
