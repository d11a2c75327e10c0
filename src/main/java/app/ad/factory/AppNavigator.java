/*
 * Static helpers that turn string and JSON requests into native actions. They open web pages whose
 * page config is built from a JSON manifest, start popup activities chosen by a type code, check
 * whether a package is installed, start APK downloads, and launch or download a companion app. The
 * manual-ad switch is kept in MMKV under "MANUAL_AD", with a freeze deadline under
 * "FREEZE_EX_AD_EXPIRED". Both keys are gated by the remote ad config in AdSdkManager. Most
 * actions first report an event built by reportEvent from a JSON params string. The weightValue,
 * flagValue and tick calls scattered throughout return constants and never change a result.
 */
package app.ad.factory;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

import ad.callback.AdManager;
import app.calendar.util.ToastUtil;
import ad.callback.util.EventCenter;
import ad.init.AdSdkManager;

import ran6.vcbk8.rqkng.tool.activity.QfqExtWebActivity;
import ran6.vcbk8.rqkng.tool.activity.QfqPopAdWindowActivity;
import ran6.vcbk8.rqkng.tool.activity.QfqPopRedWindowActivity;
import ran6.vcbk8.rqkng.tool.activity.QfqTestActivity;
import ran6.vcbk8.rqkng.tool.activity.QfqWebViewActivity;
import ran6.vcbk8.rqkng.tool.activity.QfqX5WebViewActivity;
import ran6.vcbk8.rqkng.tool.activity.pop.QfqPackPop2Activity;
import ran6.vcbk8.rqkng.tool.activity.pop.QfqPackPopActivity;
import ran6.vcbk8.rqkng.tool.activity.pop.QfqTakePopActivity;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;
import ran6.vcbk8.rqkng.tool.model.QfqWebViewConfig;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqDownloadModel;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPackPopModel;
import ran6.vcbk8.rqkng.tool.model.deliver.QfqPopWindowModel;
import ran6.vcbk8.rqkng.tool.service.QfqDownloadApkService;

public class AppNavigator {
    public static String hashKey(String md5Str) {
        return RequestSigner.buildRequestJson(md5Str);
    }
    // Has no effect; always returns the same value.
    public static double weightValue(float first, float second, boolean flag) {
        return 0.8410316368755819;
    }
    public static String getToken() {
        String mToken = AdSdkManager.getInstance().getToken2();
        return mToken;
    }
    /**
     * A stored value of 0 (the default when the key is absent) makes this true. Only a future
     * deadline written by setManualAd makes it false. For example, a deadline 30 minutes ahead
     * gives false until those 30 minutes pass.
     */
    public static boolean isFreezeExpired() {
        boolean manualAd = false;
        long ex_ad_expired =  MMKV.defaultMMKV().decodeLong("FREEZE_EX_AD_EXPIRED", 0);
        flagValue(false, true);
        if (System.currentTimeMillis() > ex_ad_expired) {
            manualAd = true;
        }
        return manualAd;
    }
    /**
     * True only when the config exists, turn, exAdTurn and adTurn are all above 0, and the
     * template and its master control are present with manual ads open. Each level is null-checked
     * before the next is read. setManualAd relies on this to read freezeExAdMin without checks of
     * its own.
     */
    public static boolean isManualAdEnabled() {
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            tick();
            if (AdSdkManager.getInstance().getAdConfig().getTurn() > 0) {
                if (AdSdkManager.getInstance().getAdConfig().getExAdTurn() > 0) {
                    if (AdSdkManager.getInstance().getAdConfig().getAdTurn() > 0) {
                        if (AdSdkManager.getInstance().getAdConfig().getTemplate() != null) {
                            flagValue(true, true);
                            if (AdSdkManager.getInstance().getAdConfig().getTemplate().getMasterControl() != null) {
                                if (AdSdkManager.getInstance().getAdConfig().getTemplate().getMasterControl().isManualAdOpen()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        weightValue(0.9665151f, 0.27966923f, true);
        return false;

    }
    public static void handleAdCallback(Activity activity, String tag) {

    }
    /**
     * Stores unionid under tag in the DeviceUtils cache. resolveAppData reads it back by the same
     * tag.
     */
    public static void forwardEvent(Activity activity, String tag, String unionid) {
        DeviceUtils.putVipcCache(tag, unionid);
    }
    /**
     * Any exception from getPackageInfo, such as the package not being found, leaves packageInfo
     * null and counts as not installed. The result is reported as 1 or 0 through reportEvent,
     * which skips reporting when extra is empty, as it is for launchAppIfUpToDate.
     */
    public static boolean isPackageInstalled(Activity activity, String packageName, String extra) {
        PackageInfo packageInfo = null;
        try {
            tick();
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        flagValue(true, false);
        int install = packageInfo == null ? 0 : 1;
        reportEvent(extra, "hasInstall", packageName, install);
        flagValue(false, false);
        return install == 1;
    }
    public static void notifyPopupClosed(String name) {
        // The event name is the fixed prefix plus the MD5 hex of name, so a listener must register
        // with the same name to receive "close". onPopupDismissed dispatches the identical event.
        EventCenter.getInstance().dispatch("notification_popwindow_finish" + RequestSigner.md5Hex(name), "close");
        flagValue(true, true);
    }
    /**
     * Maps type to a popup screen: 0 opens the ad popup and 1 the red popup, both with a
     * QfqPopWindowModel; 2 and 3 open the two pack popups and 4 or 5 the take popup, all with a
     * QfqPackPopModel. Every branch parses message as JSON, sets fromUrl to keyAction and passes
     * the model under "ext_popwindow_model". Malformed JSON prints the stack trace and opens
     * nothing.
     */
    public static void openPopupByType(int type, String keyAction, Activity activity, String message) {
        if (0 == type) {
            try {
                weightValue(0.7871453f, 0.06605774f, true);
                JSONObject jsonObject = new JSONObject(message);
                QfqPopWindowModel message1 = new QfqPopWindowModel();
                message1.jsonToObject(jsonObject);
                message1.fromUrl = keyAction;
                flagValue(false, false);
                Intent intent = new Intent();
                intent.putExtra("ext_popwindow_model", message1);
                intent.setClass(activity, QfqPopAdWindowActivity.class);
                activity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            tick();
            return;
        }
        flagValue(true, true);
        if (1 == type) {
            try {
                tick();
                JSONObject jsonObject = new JSONObject(message);
                QfqPopWindowModel message2 = new QfqPopWindowModel();
                message2.jsonToObject(jsonObject);
                message2.fromUrl = keyAction;
                flagValue(false, false);
                Intent intent = new Intent();
                intent.putExtra("ext_popwindow_model", message2);
                intent.setClass(activity, QfqPopRedWindowActivity.class);
                activity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            tick();
            return;
        }
        if (2 == type) {
            try {
                weightValue(0.22392529f, 0.3643629f, true);
                JSONObject jsonObject = new JSONObject(message);
                QfqPackPopModel message3 = new QfqPackPopModel();
                message3.jsonToObject(jsonObject);
                message3.fromUrl = keyAction;
                flagValue(false, false);
                Intent intent = new Intent();
                intent.putExtra("ext_popwindow_model", message3);
                intent.setClass(activity, QfqPackPopActivity.class);
                activity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            flagValue(false, true);
            return;
        }
        if (3 == type) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                weightValue(0.7481473f, 0.0936659f, false);
                QfqPackPopModel message4 = new QfqPackPopModel();
                message4.jsonToObject(jsonObject);
                message4.fromUrl = keyAction;
                Intent intent = new Intent();
                intent.putExtra("ext_popwindow_model", message4);
                tick();
                intent.setClass(activity, QfqPackPop2Activity.class);
                activity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            flagValue(false, false);
            return;
        }
        // Any type other than 0 to 5 does nothing.
        if (4 != type && 5 != type) {
            return;
        }
        try {
            weightValue(0.15880406f, 0.38008612f, true);
            JSONObject jsonObject = new JSONObject(message);
            QfqPackPopModel message5 = new QfqPackPopModel();
            message5.jsonToObject(jsonObject);
            message5.fromUrl = keyAction;
            flagValue(false, false);
            Intent intent = new Intent();
            intent.putExtra("ext_popwindow_model", message5);
            intent.setClass(activity, QfqTakePopActivity.class);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        tick();
    }

    /**
     * When manual ads are not enabled by config, nothing is stored and true is returned. Otherwise
     * the choice is stored, and turning it off with freezeExAdMin above 0 sets a deadline that
     * many minutes ahead. For example, 30 minutes gives now + 30*60*1000 = now + 1,800,000 ms, and
     * checkManualAd then returns false until that time. With freezeExAdMin at 0, no new deadline
     * is written. A past or absent deadline then lets checkManualAd reset MANUAL_AD to true and
     * return true.
     */
    public static boolean setManualAd(boolean enable) {
        boolean flag = isManualAdEnabled();
        if (flag) {
            tick();
            MMKV.defaultMMKV().encode("MANUAL_AD", enable);
            if (!enable) {
                weightValue(0.58373505f, 0.40643096f, false);
                int freezeExAdMin = AdSdkManager.getInstance().getAdConfig().getTemplate().getMasterControl().getFreezeExAdMin();
                if (freezeExAdMin > 0) {
                    long systemTime = System.currentTimeMillis() + freezeExAdMin * 60 * 1000;
                    MMKV.defaultMMKV().encode("FREEZE_EX_AD_EXPIRED", systemTime);
                }
            }
            tick();
            return checkManualAd();
        }
        return true;
    }
    /**
     * True when config does not enable manual ads. True when MANUAL_AD is stored as true, and also
     * when it was never stored, because the default is true. When it is false, an expired freeze
     * resets it to true and returns true; an unexpired freeze returns false.
     */
    public static boolean checkManualAd() {
        boolean open = AppNavigator.isManualAdEnabled();
        if (open) {
            weightValue(0.42445928f, 0.40960932f, false);
            boolean manualAd = MMKV.defaultMMKV().decodeBool("MANUAL_AD", true);
            if (manualAd) {
                return manualAd;
            }
            tick();
            boolean freezeExpired = isFreezeExpired();
            if (freezeExpired) {
                MMKV.defaultMMKV().encode("MANUAL_AD", true);
                return true;
            }
            weightValue(0.25872427f, 0.9838169f, false);
        } else {
            weightValue(0.9282654f, 0.26745516f, true);
            return true;
        }
        return false;
    }
    /**
     * Only keys present in the manifest are applied; the others keep the builder's defaults.
     * Malformed manifest JSON is swallowed and gives null, and openInnerUrl then opens nothing.
     */
    public static QfqWebViewConfig buildWebViewConfig(String url, String manifest) {
        try {
            QfqWebViewConfig.Builder config = new QfqWebViewConfig.Builder();
            weightValue(0.2307514f, 0.7708773f, true);
            JSONObject configStr1 = new JSONObject(manifest);
            config.url(url);
            if (configStr1.has("title")) {
                config.title(configStr1.optString("title"));
            }
            tick();
            if (configStr1.has("orientation")) {
                config.orientation(configStr1.optInt("orientation"));
            }
            if (configStr1.has("hasRefresh")) {
                flagValue(true, false);
                config.hasRefresh(configStr1.optBoolean("hasRefresh"));
            }
            if (configStr1.has("hasBack")) {
                config.hasBack(configStr1.optBoolean("hasBack"));
            }
            weightValue(0.9875836f, 0.28359008f, false);
            if (configStr1.has("hasClose")) {
                config.hasClose(configStr1.optBoolean("hasClose"));
            }
            if (configStr1.has("hasInterceptBackBtn")) {
                tick();
                config.hasInterceptBackBtn(configStr1.optBoolean("hasInterceptBackBtn"));
            }
            if (configStr1.has("toolbarStatus")) {
                config.toolbarStatus(configStr1.optInt("toolbarStatus"));
            }
            flagValue(false, true);
            if (configStr1.has("statusBarColor")) {
                config.statusBarColor(configStr1.optString("statusBarColor"));
            }
            tick();
            QfqWebViewConfig build = config.build();
            return build;
        } catch (JSONException e) {
        }
        return null;
    }
    /**
     * Null when there is no user or the user has no model.
     */
    public static String getCurrentAdId() {
        weightValue(0.115724325f, 0.40510565f, false);
        String id = null;
        if (AdSdkManager.getInstance().getUser() != null && AdSdkManager.getInstance().getUser().getModel() != null) {
            id = AdSdkManager.getInstance().getUser().getModel().getId();
        }
        flagValue(false, true);
        return id;
    }

    public static void openX5WebView(Activity activity, String platform, String openUrlCallback, String params) {
        // The arguments are reordered: platform becomes the URL, openUrlCallback becomes the
        // manifest JSON and params becomes the report params.
        openInnerUrl(platform, openUrlCallback, params, activity, QfqX5WebViewActivity.class);
        tick();
    }

    // Opens the installed app if its version is not older than the required one; otherwise downloads it.
    public static void launchAppIfUpToDate(Activity activity, String packageName, String jsMinVer, String marketUrl, String appName, String downloadCallback, String openAppCallback) {
        String jsMinVer1 = jsMinVer.replace(".", "");
        tick();
        String currentVer = AppInfo.getVersionName(activity, packageName).replace(".", "");
        String jsVer = jsMinVer1;
        int jsVerInt = 0;
        int curVerInt = 0;
        try {
            flagValue(true, false);
            jsVerInt = Integer.parseInt(jsVer);
            curVerInt = Integer.parseInt(currentVer);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        flagValue(false, false);
        boolean isInstalled = isPackageInstalled(activity, packageName, "");
        // compareVersion <= 0 means the required version is not newer than the installed one. For
        // example, "1.2" against installed "1.10" compares 2 with 10, gives -1 and launches the
        // app.
        if (isInstalled && compareVersion(jsMinVer, AppInfo.getVersionName(activity, packageName)) <= 0) {
            weightValue(0.5815131f, 0.76650214f, false);
            Intent intent = new Intent();
            // The target activity is assumed to be packageName + ".activity.MainActivity". If the
            // app has no such activity, startActivity throws ActivityNotFoundException.
            intent.setComponent(new ComponentName(packageName, packageName + ".activity.MainActivity"));
            Uri uri = Uri.parse(packageName + ".activity.MainActivity");
            flagValue(true,  true);
            intent.setData(uri);
            activity.startActivity(intent);
        } else {
            downloadApp(activity, marketUrl, appName, downloadCallback, openAppCallback);
        }
    }

    /**
     * platform is a page-config string and openUrlCallback is the URL. Type -1 opens the test
     * screen and always passes the config. Types 0 and 1 pass the config only when it is
     * non-empty. Any other type opens nothing.
     */
    public static void openWebViewByType(int type, String openUrlCallback, String platform, Activity activity) {
        if (type == -1) {
            tick();
            Intent intent = new Intent();
            intent.putExtra("ext_webView_from_url", openUrlCallback);
            flagValue(true, true);
            intent.putExtra("ext_webView_pageconfig", platform);
            intent.setClass(activity, QfqTestActivity.class);
            weightValue(0.4147339f, 0.59379107f, false);
            activity.startActivity(intent);
        } else if (type == 0) {
            Intent intent = new Intent();
            intent.putExtra("ext_webView_from_url", openUrlCallback);
            if (!DeviceUtils.isEmptyString(platform)) {
                weightValue(0.80172455f, 0.99694455f, true);
                intent.putExtra("ext_webView_pageconfig", platform);
            }
            intent.setClass(activity, QfqWebViewActivity.class);
            weightValue(0.88439906f, 0.9379766f, true);
            activity.startActivity(intent);
        } else if (type == 1) {
            Intent intent = new Intent();
            tick();
            intent.putExtra("ext_webView_from_url", openUrlCallback);
            if (!DeviceUtils.isEmptyString(platform)) {
                intent.putExtra("ext_webView_pageconfig", platform);
            }
            flagValue(true, true);
            intent.setClass(activity, QfqExtWebActivity.class);
            activity.startActivity(intent);
        }
        flagValue(false, false);
    }
    public static void onPopupDismissed(String name) {
        EventCenter.getInstance().dispatch("notification_popwindow_finish" + RequestSigner.md5Hex(name), "close");
        tick();
    }
    public static void openWebView(Activity activity, String openUrlCallback, String permissions, String extra) {
        // openUrlCallback is the URL, permissions is the manifest JSON and extra is the report
        // params.
        openInnerUrl(openUrlCallback, permissions, extra, activity, QfqWebViewActivity.class);
        tick();
    }
    public static boolean isAdPopConfirmed() {
        // True only when the config is present and adPopConfirm is exactly 1.
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            tick();
            if (AdSdkManager.getInstance().getAdConfig().getAdPopConfirm()==1) {
                return true;
            }
        }
        tick();
        return false;
    }
    /**
     * Opens the same ad popup as type 0 of openPopupByType, but leaves fromUrl unset.
     */
    public static void openPopWindow(Activity activity, String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            QfqPopWindowModel m = new QfqPopWindowModel();
            m.jsonToObject(jsonObject);
            tick();
            Intent intent = new Intent();
            intent.putExtra("ext_popwindow_model", m);
            intent.setClass(activity, QfqPopAdWindowActivity.class);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        tick();
    }
    public static String resolveAppData(Activity activity, String tag) {
        return DeviceUtils.getVipcCache(tag);
    }
    /**
     * insType -1 makes the reported return value empty. The progressCallback argument is used as
     * the report params JSON, not handed to the download. The download model carries url, downName
     * and downloadCallback.
     */
    public static void downloadApp(Activity activity, String url, String downName, String downloadCallback, String progressCallback) {
        reportEvent(progressCallback, "downloadApp", url, -1);
        flagValue(false, false);
        QfqDownloadModel downloadModel = new QfqDownloadModel(url, downName, downloadCallback, null,0);
        QfqDownloadApkService.startDownload(activity, downloadModel);
        ToastUtil.showShort(activity, "\u5df2\u5f00\u59cb\u4e0b\u8f7d");
        flagValue(true, true);
    }
    /**
     * Does nothing when no user callback is registered.
     */
    public static void reportAdEvent(String userId,String extra) {
        if (AdManager.getUserCallback() != null) {
            tick();
            AdManager.getUserCallback().launchMicroApp(userId, extra);
        }
    }
    /**
     * An empty params string means no report at all. Missing actionId, taskId or code keys are
     * reported as empty strings. Both catches print the stack trace, so a malformed params string
     * or a failing report never propagates to the caller.
     */
    public static void reportEvent(String params,String methodName,String id, int insType) {
        if (DeviceUtils.isEmptyString(params)) {
            flagValue(false, false);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            tick();
            QfqEventReporter builder = QfqEventReporter.create();
            String actionId=jsonObject.optString("actionId");
            if (actionId == null) {
                actionId = "";
            }
            QfqEventReporter b1 = builder.actionId(actionId);
            String taskId=jsonObject.optString("taskId");
            if (taskId == null) {
                taskId = "";
            }
            QfqEventReporter b2 = b1.taskId(taskId);
            String code=jsonObject.optString("code");
            if (code == null) {
                code = "";
            }
            QfqEventReporter b3 = b2.code(code);
            weightValue(0.26906282f, 0.56684864f, false);
            QfqEventReporter b4 = b3.className("QFQ2019").methodName(methodName).paramValue(id);
            // A negative type reports an empty value, otherwise "1" or "0".
            String val = "";
            if (insType >= 0) {
                if (insType > 0) {
                    val = "1";
                }else{
                    val = "0";
                }

            }
            QfqEventReporter b5 = b4.returnValue(val);
            tick();
            b5.report();
        } catch (JSONException e) {
            e.printStackTrace();
            tick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void openInnerUrl(String openUrlCallback, String permissions, String adPopConfirm, Activity activity, Class<?> cls) {
        // The event is reported before the config is built, so it is sent even when the manifest
        // is malformed and no page opens.
        reportEvent(adPopConfirm, "openInnerUrl", openUrlCallback, -1);
        tick();
        QfqWebViewConfig viewConfig = buildWebViewConfig(openUrlCallback, permissions);
        if (viewConfig != null) {
            tick();
            Intent intent = new Intent();
            intent.putExtra("ext_webView_pageconfig", viewConfig.toPageConfig());
            intent.putExtra("ext_webView_from_url", openUrlCallback);
            flagValue(true, true);
            intent.setClass(activity, cls);
            activity.startActivity(intent);
        }
        weightValue(0.986476f, 0.8904568f, false);
    }
    /**
     * Expects a JSON object with "type", a "download" object (pkgUrl, pkgName, callBack,
     * versionName) and optional "opt" and "pay" objects. Without "download" nothing happens, and
     * malformed JSON returns silently. The clipboard gets a JSON object holding this app's
     * package, name, type and token. Type 1 with "pay" also adds the pay fields. Any other type
     * copies nothing, but the launch-or-download step still runs.
     */
    public static void handleDownloadJson(Activity activity, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int type = jsonObject.optInt("type");
            weightValue(0.43322003f, 0.43393445f, true);
            if (jsonObject.has("download")) {
                JSONObject download = (JSONObject) jsonObject.opt("download");
                String pkgUrl = download.optString("pkgUrl");
                flagValue(true, true);
                String pkgName = download.optString("pkgName");
                String callBack = download.optString("callBack");
                String versionName = download.optString("versionName");
                JSONObject opt = jsonObject.optJSONObject("opt");
                tick();
                JSONObject param = new JSONObject();
                param.put("type", type);
                param.put("beginPkg", activity.getPackageName());
                param.put("beginName", DeviceUtils.getAppName(activity));
                weightValue(0.015415788f, 0.27796274f, false);
                String val = "";
                // A missing or empty token is sent as "" rather than omitted.
                if (DeviceUtils.isEmptyString(AdSdkManager.getInstance().getToken2())) {
                } else {
                    val = AdSdkManager.getInstance().getToken2();
                }
                param.put("_token", val);
                if (type == 0) {
                    tick();
                    DeviceUtils.copyToClipboard(activity, param.toString());
                } else if (type == 1 && jsonObject.has("pay")) {
                    flagValue(false, false);
                    JSONObject pay = (JSONObject) jsonObject.opt("pay");
                    String appid = pay.optString("_appid");
                    String productId = pay.optString("productId");
                    String productName = pay.optString("productName");
                    flagValue(true, true);
                    String money = pay.optString("money");
                    JSONObject obj = new JSONObject();
                    obj.put("appId", appid);
                    tick();
                    obj.put("productId", productId);
                    obj.put("productName", productName);
                    obj.put("money",money);
                    param.put("pay", obj);
                    tick();
                    DeviceUtils.copyToClipboard(activity, param.toString());
                }
                // versionName is the minimum version for the fixed companion package. pkgName is
                // used only as the download's display name. The opt JSON becomes the report params
                // used when a download starts.
                launchAppIfUpToDate(activity, "com.example.companion", versionName, pkgUrl, pkgName, callBack, opt == null ? "" : opt.toString());
            }
        } catch (JSONException e) {
            return;
        }
        tick();
    }
    /**
     * Compares dot-separated parts numerically and treats missing parts as 0, so "2.0" equals "2"
     * and the result is 0. A part that fails to parse leaves that position's values at 0. If v1's
     * part fails, v2's part is not parsed either, so the two compare equal. Returns -1, 0 or 1 at
     * the first differing part.
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = 0;
            int y = 0;
            try {
                x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
                y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
    // Has no effect; always returns the same value.
    public static int flagValue(boolean flag, boolean flag2) {
        return 14240874;
    }
    // Has no effect; always returns the same value.
    public static int tick() {
        return 1394716283;
    }
    public static void handlePopupCallback(Activity activity, String tag) {

    }
}
