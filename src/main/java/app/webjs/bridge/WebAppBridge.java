/*
 * Exposes native actions to JavaScript running in a WebView. Each @JavascriptInterface method can
 * be called from the page, and most forward their string arguments to AppNavigator, DeviceUtils,
 * AdManager or other helpers, passing the host Activity when one is needed. The host is held
 * through a weak reference and resolved again on every call, so results depend on whether the host
 * is still alive. Reward videos are loaded on the UI thread, and their completion reaches the host
 * through rewardVideoCloseCallback. Several openers first send a statistics event through
 * reportEvent, built from a JSON string the page supplies.
 */
package app.webjs.bridge;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.activity.QfqPageAdActivity;
import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;
import ran6.vcbk8.rqkng.tool.activity.QfqX5WebViewActivity;
import ran6.vcbk8.rqkng.tool.inner.fragment.QfqWebViewFragment;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqRunningInfo;

import ad.callback.AdManager;
import ad.callback.RewardVideoAd;
import app.ad.factory.AdSelector;
import app.ad.factory.AppNavigator;
import app.ad.factory.DeviceUtils;
import app.ad.factory.RequestSigner;
import app.calendar.util.ToastUtil;
import ad.init.AdSdkManager;
import ad.callback.util.EventCenter;
import app.wallpaper.LiveWallpaperHelper;
import app.ad.callback.WebModuleHost;

/**
 * 对网页暴露的 JS Bridge 实现.
 * <p>
 * 页面自身数据缓存
 * <pre>
 *     writeData(key, value)
 *     String readData(key)
 *     removeData(key)
 * </pre>
 */
public class WebAppBridge {

    /**
     * Only share writes these, and they keep the arguments of its last call: shareTitle takes the
     * share content argument, shareContent takes the href URL and shareType takes the channel.
     */
    public String shareTitle;
    public String shareType;
    public String shareContent;

    /**
     * The host is wrapped weakly, so a WebView holding this bridge does not keep the host alive;
     * once the host is collected, getActivity returns null.
     */
    public WebAppBridge(WebModuleHost context) {
        this.activityRef = new WeakReference<>(context);
    }

    /**
     * checkIfAppHasRunning and the reward-video paths read this directly, because they need the
     * host object itself rather than its Activity.
     */
    public WeakReference<WebModuleHost> activityRef;

    /**
     * Returns null when the reference is null, when the host was collected, or when the host
     * reports no Activity.
     */
    public final Activity getActivity() {
        WebModuleHost host = activityRef != null ? activityRef.get() : null;
        return host != null ? host.getWebViewModuleActivity() : null;
    }

    /**
     * 获取应用名称
     *
     * @return String
     */
    @JavascriptInterface
    public String getAppName() {
        int labelRId;
        try {
            // Reads the label resource id from this package's own ApplicationInfo and resolves it
            // through Resources. Any failure, including a missing host Activity, is caught and the
            // page receives null.
            labelRId = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),
                    0).applicationInfo.labelRes;
            return getActivity().getResources().getString(labelRId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取唯一标识码
     *
     * @return String
     */
    @JavascriptInterface
    public String getMemberId() {
        return AppNavigator.getCurrentAdId();
    }

    /**
     * 退出
     */
    @JavascriptInterface
    public void exit() {
        // The Activity is finished only if the host still has one; otherwise the call does
        // nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 缓存数据
     *
     * @param key
     * @param value
     */
    @JavascriptInterface
    public void writeData(String key, String value) {
        // writeData, readData and removeData all go through the DeviceUtils Vipc cache with the
        // page's key string, so a value written here is what readData later returns for the same
        // key.
        DeviceUtils.putVipcCache(key, value);
    }

    /**
     * 获取数据
     *
     * @param key
     */
    @JavascriptInterface
    public String readData(String key) {
        return DeviceUtils.getVipcCache(key);
    }

    /**
     * 删除数据
     *
     * @param key
     */
    @JavascriptInterface
    public void removeData(String key) {
        DeviceUtils.removeVipcCache(key);
    }

    /**
     * 判断是否安装了应用
     *
     * @param packageName
     * @param leastVer
     */
    @JavascriptInterface
    public boolean hasInstall(String packageName, String leastVer) {
        // Any comparison against leastVer happens inside AppNavigator.isPackageInstalled, which
        // receives null here if the host is gone.
        return AppNavigator.isPackageInstalled(getActivity(), packageName, leastVer);
    }

    /**
     * 是否已获得查看应用使用情况的权限
     */
    @JavascriptInterface
    public boolean hasCheckAppStatePermission() {
        // With no host Activity the answer is false.
        Context context = getActivity();
        if (context == null) {
            return false;
        }
        try {
            // The app's own uid and package name are needed because checkOpNoThrow checks the
            // usage-stats op for exactly that pair.
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Only MODE_ALLOWED counts as granted; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all
            // give false.
            return appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
                    applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of this app's own package fails, the method reports true.
            return true;
        }
    }

    /**
     * 宿主打开详情页
     */
    @JavascriptInterface
    public void downloadApp(String downloadUrl, String downloadType, String link, String jsonData) {
        AppNavigator.downloadApp(getActivity(), downloadUrl, downloadType, link, jsonData);
    }

    @JavascriptInterface
    public void launchPluginType(String jsonData) {
        AppNavigator.handleDownloadJson(getActivity(), jsonData);
    }

    /**
     * 提供父包该动态activity在mainfest中的全名，打开优化过的，包括无界面的activity
     *
     * @param jsonData
     */
    @JavascriptInterface
    public void openDyActivity(String jsonData) {
        AppNavigator.handleAdCallback(getActivity(), jsonData);
    }

    /**
     * 打开内部网页
     *
     * @param lebarUrl
     * @param jsonData
     */
    @JavascriptInterface
    public void openInnerUrl(String lebarUrl, String jsonData, String code) {
        AppNavigator.openWebView(getActivity(), lebarUrl, jsonData, code);
    }

    /**
     * 打开外链URL地址
     *
     * @param url
     */
    @JavascriptInterface
    public void openOuterUrl(String url, String jsonData) {

        // The statistics event is sent before the Intent starts, so it is reported even when no
        // app can handle the URL.
        reportEvent(jsonData, "openOuterUrl", url, -1);

        // An implicit VIEW intent lets the system pick the handler by URL scheme; for example, an
        // https link goes to a browser.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        getActivity().startActivity(intent);
    }

    /**
     * 打开应用
     *
     * @param packageName
     * @param url
     */
    @JavascriptInterface
    public void openApp(String packageName, String url) {

        // The url argument is parsed as the JSON statistics payload, and packageName is reported
        // as the parameter value.
        reportEvent(url, "openApp", packageName, -1);

        if (packageName.contains("://")) {
            //直接打开
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } else {
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. In that case nothing opens, although the event was already
            // reported.
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * 展示广告视频
     *
     * @param adCode  广告的codeId
     * @param jsonStr {"actionId" : xxx, "taskId":xxx}
     */

    @JavascriptInterface
    public void showRewardVideo(final String adCode, final String jsonStr) {
        // JavascriptInterface methods run on a WebView background thread, so the ad work is posted
        // to the UI thread, where loadRewardVideo creates the ad with the Activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadRewardVideo(adCode, jsonStr);
            }
        });
    }

    /**
     * 获取目前视频任务可以做的数量
     *
     * @param type 视频类型
     * @return
     */
    @JavascriptInterface
    public int getVideoCountWithType(int type) {
        return AdSelector.getVideoCount(type);
    }

    /**
     * 签名
     */
    @JavascriptInterface
    public String sign(String evt) {
        return AppNavigator.hashKey(evt);
    }

    /**
     * 获取token
     *
     * @return
     */
    @JavascriptInterface
    public String getToken() {
        return AppNavigator.getToken();
    }

    /**
     * 复制内容到系统粘贴板.
     *
     * @param text
     */
    @JavascriptInterface
    public void copyText(final String text) {
        // API 11 and later use ClipData with a null label; earlier releases fall back to the older
        // setText call on the same service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, text);
            manager.setPrimaryClip(clipData);
        } else {
            ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(text);
        }
        // The toast is shown after either branch, so the page gets visible confirmation whichever
        // clipboard API was used.
        ToastUtil.showShort(getActivity(), "复制成功，快去分享吧");
    }

    /**
     * 本地同步金币
     *
     * @param coin
     */
    @JavascriptInterface
    public void synchronizeCoin(int coin) {
        // Only the locally held user extension is updated; when no user or no ext is loaded, the
        // value is dropped without notice.
        if (AdSdkManager.getInstance().getUser() != null && AdSdkManager.getInstance().getUser().getExt() != null) {
            AdSdkManager.getInstance().getUser().getExt().setCoin(coin);
        }
    }

    /**
     * 本地同步金额
     *
     * @param bonusCash
     */
    @JavascriptInterface
    public void synchronizeCash(double bonusCash) {
        // Follows the same rule as synchronizeCoin: with no user or ext, the cash value is
        // discarded.
        if (AdSdkManager.getInstance().getUser() != null && AdSdkManager.getInstance().getUser().getExt() != null) {
            AdSdkManager.getInstance().getUser().getExt().setBonusCash(bonusCash);
        }
    }

    /**
     * 切换壁纸按钮
     */
    @JavascriptInterface
    public void openWallpaperSetting() {
        LiveWallpaperHelper.getInstance().openWallpaperPicker(getActivity(), 1);
    }

    /**
     * 检测应用是否在运行
     */
    @JavascriptInterface
    public void checkIfAppHasRunning(String pkgName, String opt, int timestamp, String callback) {
        // Gathers the page's arguments, including the JavaScript callback name, into one object so
        // the host that runs the check receives them together.
        QfqRunningInfo info = new QfqRunningInfo();
        info.pkgName = pkgName;
        info.timestamp = timestamp;
        info.opt = opt;
        info.callback = callback;

        // The two Activity types are checked through getActivity, while the fragment is checked as
        // the host object itself. If none of them matches, the request is dropped.
        if (getActivity() instanceof QfqWebViewActivity) {
            ((QfqWebViewActivity) getActivity()).checkIsAppRunning(info);
        } else if (getActivity() instanceof QfqX5WebViewActivity) {
            ((QfqX5WebViewActivity) getActivity()).checkIsAppRunning(info);
        } else if (activityRef.get() instanceof QfqWebViewFragment) {
            ((QfqWebViewFragment) activityRef.get()).checkIsAppRunning(info);
        }
    }


    /**
     * 打开 QfqPageAdActivity
     */
    @JavascriptInterface
    public void openPageAd(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // A missing "code" makes optString return an empty string, so the ad page starts with
            // an empty codeId. Malformed JSON is only logged, and nothing opens.
            final String code = jsonObject.optString("code");

            Intent intent = new Intent();
            intent.putExtra("codeId", code);
            intent.setClass(getActivity(), QfqPageAdActivity.class);
            getActivity().startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openXqActivity(String jsonData) {
        AppNavigator.handlePopupCallback(getActivity(), jsonData);
    }


    /**
     * 打开微信小程序
     */
    @JavascriptInterface
    public void openWechatMicrApp(String name, String extra) {
        // Opening depends on a registered user callback in AdManager; without one, the call does
        // nothing.
        if (AdManager.getUserCallback() != null) {
            AdManager.getUserCallback().launchMicroApp(name, extra);
        }
    }

    /**
     * 打开弹出广告
     *
     * @param result
     */
    @JavascriptInterface
    public void openPopAdWindow(String result) {
        AppNavigator.openPopWindow(getActivity(), result);
    }

    /**
     * 通知弹窗广告关闭
     */
    @JavascriptInterface
    public void popAdWindowFinish(String data) {
        AppNavigator.onPopupDismissed(data);
    }

    /**
     * 通知游戏广告窗口展示结束
     */
    @JavascriptInterface
    public void gameAdWindowFinish(String data) {
        // The event name is a fixed prefix followed by RequestSigner.md5Hex of the data, so only a
        // listener registered under the same data string receives the "close" message.
        EventCenter.getInstance().dispatch("notification_popwindow_finish" + RequestSigner.md5Hex(data), "close");
    }

    /**
     * 打开x5网页
     *
     * @param lebarUrl, 传入的url地址
     * @param jsonData, 用于统计的json
     */
    @JavascriptInterface
    public void openX5InnerUrl(String lebarUrl, String jsonData, String code) {
        AppNavigator.openX5WebView(getActivity(), lebarUrl, jsonData, code);
    }

    /**
     * 分享接口
     *
     * @param channel             分享渠道,       微信传入 wechat, 朋友圈传入 moment
     * @param currentImgDownUrl   分享 img 地址
     * @param currentHrefUrl      当前分享的地址
     * @param currentShareContent 分享标题
     */
    @JavascriptInterface
    public void share(String channel, String currentImgDownUrl, String currentHrefUrl, String currentShareContent) {
        shareTitle = currentShareContent;
        shareContent = currentHrefUrl;
        shareType = channel;
        String shareUrl = "https://app.example/share/qrcode/" + AdSdkManager.getInstance().getUserId();

        // Both channels load the share class by reflection. If that class is not present,
        // Class.forName throws, the exception is swallowed and nothing is shared.
        if ("wechat".equals(shareType)) {//微信
            try {
                final Class<?> objectClass = Class.forName("vip.qfq.component.wx.QfqShareWx");
                Constructor[] constructors = objectClass.getDeclaredConstructors();
                // Every declared constructor is made accessible and then called with no arguments.
                // A constructor that needs arguments throws, and the catch ends the share.
                AccessibleObject.setAccessible(constructors, true);

                for (Constructor constructor : constructors) {
                    if (constructor.isAccessible()) {
                        Object object = constructor.newInstance();
                        Method wxShare = objectClass.getDeclaredMethod("shareWeixin", new Class[]{Context.class,
                                Integer.TYPE, String.class});
                        // The wechat branch passes 100 as the integer argument, together with the
                        // host Activity and the image URL.
                        wxShare.invoke(object, getActivity(), 100, currentImgDownUrl);
                    }
                }
            } catch (Exception e) {
                return;
            }
        } else if ("moment".equals(shareType)) {//朋友圈
            try {
                final Class<?> objectClass = Class.forName("vip.qfq.component.wx.QfqShareWx");

                Constructor[] constructors = objectClass.getDeclaredConstructors();
                AccessibleObject.setAccessible(constructors, true);
                for (Constructor constructor : constructors) {
                    if (constructor.isAccessible()) {
                        Object object = constructor.newInstance();
                        Method wxShare = objectClass.getDeclaredMethod("shareWeixin", new Class[]{Context.class, Integer.TYPE,
                                String.class});

                        // Passing 200 instead of 100 is the only difference from the wechat
                        // branch.
                        wxShare.invoke(object, getActivity(), 200, currentImgDownUrl);
                    }
                }
            } catch (Exception e) {
                // 分享组件不可用时忽略
            }
        }
    }

    /**
     * When reached from showRewardVideo, this runs on the UI thread; it reports back to the host
     * only through rewardVideoCloseCallback.
     */
    public final void loadRewardVideo(String adCode, String jsonStr) {
        String actionId = "";
        String taskId = "";
        // An empty or unparseable jsonStr leaves both ids as empty strings. For example,
        // {"actionId":"a1"} gives actionId "a1" and taskId "".
        if (!DeviceUtils.isEmptyString(jsonStr)) {
            JSONObject json;
            try {
                json = new JSONObject(jsonStr);
                actionId = json.optString("actionId");
                taskId = json.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The slot carries a fixed accepted size of 1080 by 1920, the current user id and the two
        // ids taken from the page.
        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId)
                .build();
        // When ads are turned off, the host callback is called at once, so the page continues as
        // if a video had closed.
        if (DeviceUtils.isAdTurnOn()) {
            RewardVideoAd ad = AdManager.getInstance().createCachedAd(adSlot, getActivity());
            // If no cached ad is available, the method returns without calling the host, so the
            // page receives no reply.
            if (ad == null) {
                return;
            }
            // Only onRewardVerify acts. The close, error, skip, show, click and download events
            // are all ignored.
            ad.setListener(new RewardVideoAd.RewardVideoListener() {
                @Override
                public void onAdClose(String message) {

                }

                @Override
                public void onVideoError(int errorCode, String pangolinErrorCode) {

                }

                @Override
                public void onDownloadFinished() {

                }

                @Override
                public void onInstalled() {

                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onError(int status, String id, String msg, String time) {

                }

                @Override
                public void onSkippedVideo() {

                }

                // The host is read again through the weak reference when the reward is verified,
                // because it may have been collected while the video played. The raw reference
                // returned by getWebViewRef needs the cast.
                @Override
                public void onRewardVerify() {
                    //发送激励视频的监听事件
                    if (getWebViewRef(WebAppBridge.this) != null && getWebViewRef(WebAppBridge.this).get() != null) {
                        ((WebModuleHost) getWebViewRef(WebAppBridge.this).get()).rewardVideoCloseCallback();
                    }
                }

            });
        } else {
            // Uses the same null checks as the reward path, so a collected host means no callback
            // is delivered.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().rewardVideoCloseCallback();
            }
        }
    }

    /**
     * Returns the raw WeakReference type, so callers must cast get() to WebModuleHost themselves.
     */
    public static WeakReference getWebViewRef(WebAppBridge contextBridge) {
        return contextBridge.activityRef;
    }

    /**
     * 统计事件上报
     *
     * @param jsonData
     * @param method
     * @param pkgName
     * @param returnValue
     */
    public void reportEvent(String jsonData, String method, String pkgName, int returnValue) {
        // A parse failure or any other exception is only printed, so the calling opener still goes
        // on to launch its Intent.
        try {
            final JSONObject json = new JSONObject(jsonData);
            // optString yields an empty string for missing keys, so each id is either its value or
            // "". returnValue maps negative to "", 0 to "0" and positive to "1"; openOuterUrl and
            // openApp pass -1, so their events carry an empty return value.
            QfqEventReporter.create()
                    .actionId(json.optString("actionId") == null ? "" : json.optString("actionId"))
                    .taskId(json.optString("taskId") == null ? "" : json.optString("taskId"))
                    .code(json.optString("code") == null ? "" : json.optString("code"))
                    .className("QFQ2019")
                    .methodName(method)
                    .paramValue(pkgName)
                    .returnValue(returnValue >= 0 ? returnValue > 0 ? "1" : "0" : "")
                    .report();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
