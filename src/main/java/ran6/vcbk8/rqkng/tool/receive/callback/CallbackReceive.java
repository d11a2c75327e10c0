package ran6.vcbk8.rqkng.tool.receive.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import app.ad.factory.DeviceUtils;
import app.ad.fullscreen.view.AdEventListener;
import app.webjs.bridge.WebAppBridge;

/**
 * Local-broadcast receivers of a web page (QfqWebViewActivity, QfqX5WebViewActivity,
 * QfqWebViewFragment register them): each one tells the page through its web view, whose
 * onAdMessage loads the given "javascript:" address on the UI thread.
 */
public class CallbackReceive {

    public final AdEventListener webView;
    public final WebAppBridge bridge;

    public CallbackReceive(AdEventListener webView, WebAppBridge bridge) {
        this.webView = webView;
        this.bridge = bridge;
    }

    /**
     * "qufenqian.sdk.ad:action_download_broad_cast" from QfqDownloadApkService: calls the page's
     * download callback (extra pgCallback) with the progress, 0..100, or -1 when the download failed.
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String callback = intent.getStringExtra("pgCallback");
            if (!DeviceUtils.isEmptyString(callback)) {
                webView.onAdMessage("javascript:" + callback + "('" + intent.getIntExtra("progress", -1) + "')");
            }
        }
    }

    /**
     * "THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE", sent when WeChat returns from a share (extra
     * errCode, WeChat's result code, 0 = shared): calls QFQ2019.onShareResult in the page with the
     * channel, title and link the page passed to share() and that code.
     */
    public class WxShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject result = new JSONObject();
            try {
                result.put("type", bridge.shareType);
                result.put("title", bridge.shareTitle);
                result.put("content", bridge.shareContent);
                result.put("errCode", intent.getIntExtra("errCode", -1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.onAdMessage("javascript:QFQ2019.onShareResult(" + result.toString().replace("%", "%25") + ")");
        }
    }

    /**
     * "WALLPAPER_OPEN_SUCCESS", sent when the live wallpaper has been set: calls
     * QFQ2019.onWallpaperOpenSuccess in the page.
     */
    public class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            webView.onAdMessage("javascript:QFQ2019.onWallpaperOpenSuccess()");
        }
    }
}
