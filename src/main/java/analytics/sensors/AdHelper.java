/*
 * Static facade over the ad SDK: every method is stateless and either forwards to AdSdkManager's
 * singleton, AppNavigator, AdSelector, NotchHelper or DeviceUtils, or derives a value from the
 * SDK's ad config. Several counters read the config first and fall back to a value stored in
 * preferences when the config yields 0. Date helpers measure the distance from the config's
 * register time to the current clock. Most config-reading methods return a default (0 or null)
 * when getAdConfig() is null, so they can be called before the SDK has a config.
 */
package analytics.sensors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ad.factory.AdSelector;
import app.ad.factory.AppNavigator;
import vip.qqf.common.utils.QfqPreferencesUtil;
import app.ad.factory.DeviceUtils;
import app.ad.factory.RequestSigner;
import app.ads.callback.AdCodeCallback;
import app.update.model.ConfigStrings;
import app.window.NotchHelper;
import ad.callback.AdProvider;
import ad.callback.RewardAdController;
import ad.init.AdSdkManager;
import ad.mediation.adapter.AdSession;
import ad.mediation.adapter.RewardVideoHandler;
import ran6.vcbk8.rqkng.tool.activity.dialog.QfqCsjAdDialogActivity;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

public class AdHelper {

    public static boolean hasExAdTurnSet() {
        return AppNavigator.checkManualAd();
    }

    public static String getAppKey() {
        return AdSdkManager.getInstance().getChannel();
    }

    public static String getCsjSlotId() {
        return AdSelector.getChannelId("csj");
    }

    public static void saveAdInfo(String key, String value) {
        AppNavigator.reportAdEvent(key, value);
    }

    /**
     * Truncates the timestamp to local midnight by formatting it as yyyy-MM-dd and parsing it
     * back, then counts whole days to now, rounding down. Example: registered yesterday 23:00 and
     * now 01:00 gives midnight yesterday, 25 hours, so 1. The same call at 22:00 on the
     * registration day gives 0.
     */
    public static long getDaysSince(long timestamp) {
        Date instDate = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String sInstallTime = formatter.format(instDate);
        long install_time = 0;
        try {
            Date date = formatter.parse(sInstallTime);
            install_time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diffDay = 0;
        // A failed parse, or a midnight at or before the epoch, leaves install_time at 0 and
        // returns 0 days.
        if (install_time > 0) {
            long diffTime = System.currentTimeMillis() - install_time;
            // Math.abs makes a timestamp in the future count the same as one in the past.
            diffTime = Math.abs(diffTime / 1000);
            diffDay = diffTime / (24 * 60 * 60);
        }
        return diffDay;
    }

    public static boolean isWindowFullscreen(Activity activity) {
        return NotchHelper.getInstance().hasNotch(activity.getWindow());
    }

    public static void showAd(Activity activity) {
        AppNavigator.handlePopupCallback(activity, null);
    }

    public static String getAdParam(Activity ctx, String adId) {
        return AppNavigator.resolveAppData(ctx, adId);
    }

    /**
     * Prefers the SDK's live config JSON and reads the MMKV copy only when that is null or empty.
     * Any exception from either source returns null instead of propagating.
     */
    public static String getCachedAdInfo() {
        String result = null;
        try {
            result = AdSdkManager.getInstance().getConfigJson();
            if (TextUtils.isEmpty(result))
                result = MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367");
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * Returns without calling the callback when configStrings is null or DeviceUtils.isEmptyString
     * reports any of its three texts. Only secondText is passed to the install step.
     */
    public static void loadRewardAd(Context context, ConfigStrings configStrings, AdCodeCallback callback) {
        if (configStrings == null || DeviceUtils.isEmptyString(configStrings.firstText) || DeviceUtils.isEmptyString(configStrings.secondText) || DeviceUtils.isEmptyString(configStrings.thirdText)) {
            return;
        }
        DeviceUtils.installApk(context, configStrings.secondText, new AdCodeCallback() {
            @Override
            public void onResult(int code) {
                // Code 1 is the only result that triggers the report. The reported value orders
                // the texts as second, third, first.
                if (code == 1) {
                    QfqEventReporter.create().clone().className("QFQRewardVideoAd").methodName("onInstalled").platform("csj").paramValue(String.format("%s,%s,%s", configStrings.secondText, configStrings.thirdText, configStrings.firstText)).report();
                }
                // Every result code is forwarded, including the codes that are not reported.
                if (callback != null) {
                    callback.onResult(code);
                }
            }
        });
    }

    /**
     * Each call returns a new AdSession, so callers do not share provider state.
     */
    public static AdProvider createHelper() {
        return new AdSession();
    }

    public static void openPage(Activity activity, String url, String hint) {
        AppNavigator.forwardEvent(activity, url, hint);
    }

    public static void sendEvent(String adType) {
        AppNavigator.notifyPopupClosed(adType);
    }

    public static int getWindowFlags(Activity activity) {
        return NotchHelper.getInstance().getNotchHeight(activity.getWindow());
    }

    /**
     * Minutes since the config's register time, rounded down and taken as an absolute value, must
     * exceed a threshold. Example: registered 5 minutes ago with the default 3 gives true. Exactly
     * 3 minutes gives false.
     */
    public static boolean isInstallActive() {
        long installTime = AdSdkManager.getInstance().getAdConfig().getRegister_time();
        long nowTime = System.currentTimeMillis();
        long diffTime = nowTime - installTime;
        diffTime = Math.abs(diffTime / 1000);
        long diffMin = diffTime / (60);
        int mmInstallActiveMin = 3;
        // The configured threshold replaces the default 3 only when both ad turns are positive and
        // the template and its master control exist.
        if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getAdTurn() > 0 && AdSdkManager.getInstance().getAdConfig().getExAdTurn() > 0 && AdSdkManager.getInstance().getAdConfig().getTemplate() != null && AdSdkManager.getInstance().getAdConfig().getTemplate().getMasterControl() != null) {
            mmInstallActiveMin = AdSdkManager.getInstance().getAdConfig().getTemplate().getMasterControl().getInstallActiveMin();
        }
        if (diffMin > mmInstallActiveMin)
            return true;
        else
            return false;
    }

    /**
     * A config value of 0, or a missing config, falls back to the stored "qfq_ad_turn", which
     * itself defaults to 0.
     */
    public static int getAdTurn2() {
        int turn = 0;
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            turn = AdSdkManager.getInstance().getAdConfig().getAdTurn();
        }
        if (turn == 0) {
            turn = QfqPreferencesUtil.getInt(AdSdkManager.getInstance().getContext(), "qfq_ad_turn", 0);
        }
        return turn;
    }

    public static void recordEvent(String param1, String param2) {

    }

    public static void openAdLink(Activity activity, String targetUrl, String imageUrl, String title, String originTitle) {
        AppNavigator.downloadApp(activity, targetUrl, imageUrl, title, originTitle);
    }

    public static String getSdkVersion() {
        return AdSdkManager.getInstance().getDeviceId();
    }

    public static boolean checkFlag(boolean status) {
        return AppNavigator.setManualAd(status);
    }

    public static void showRewardDialog(Activity activity, boolean showCsj, String landingPosId, boolean stopUpdate) {
        DeviceUtils.setStatusBarStyle(activity, showCsj, landingPosId, stopUpdate);
    }

    public static int convertTurn(int turn) {
        return AdSelector.getVideoCount(turn);
    }

    public static String getAdInfo() {
        return AppNavigator.getToken();
    }

    /**
     * Reports true when the package manager finds the package. Any lookup exception, such as the
     * package not being installed, is caught and yields false.
     */
    public static boolean isAppInstalled(Activity activity, String packageName, String appUrl) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo != null)
            return true;
        else
            return false;
    }

    /**
     * The pattern goes straight to SimpleDateFormat, which throws IllegalArgumentException on an
     * invalid pattern. The result is null when there is no config.
     */
    public static String formatRegisterDate(String fmt) {
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            long time = AdSdkManager.getInstance().getAdConfig().getRegister_time();
            Date installDate = new Date(time);
            SimpleDateFormat formatter = new SimpleDateFormat(fmt);
            return formatter.format(installDate);
        } else {
            return null;
        }
    }

    public static String getUserIdentity() {
        return AdSdkManager.getInstance().getAdAppId();
    }

    public static String transformString(String param) {
        return RequestSigner.buildRequestJson(param);
    }

    public static String getChannelId() {
        return AdSdkManager.getInstance().getSdkVersion();
    }

    public static boolean isAdReady() {
        return AppNavigator.isAdPopConfirmed();
    }

    /**
     * Each call returns a new RewardVideoHandler.
     */
    public static RewardAdController createProvider() {
        return new RewardVideoHandler();
    }

    /**
     * Same fallback as getAdTurn2, but it reads the config's turn and the stored "qfq_turn".
     */
    public static int getTurnCount() {
        int turn = 0;
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            turn = AdSdkManager.getInstance().getAdConfig().getTurn();
        }
        if (turn == 0) {
            turn = QfqPreferencesUtil.getInt(AdSdkManager.getInstance().getContext(), "qfq_turn", 0);
        }
        return turn;
    }

    /**
     * The dialog type and ad code travel as the intent extras "type" and "code". Launching from an
     * Activity context needs no new-task flag.
     */
    public static void startAdDialog(Activity activity, int dialogType, String adCode) {
        Intent intent = new Intent();
        intent.putExtra("type", dialogType);
        intent.putExtra("code", adCode);
        intent.setClass(activity, QfqCsjAdDialogActivity.class);
        activity.startActivity(intent);
    }

    public static boolean isCsjEnabled() {
        return AppNavigator.isManualAdEnabled();
    }

    public static void triggerAd(int width, String height, Activity ins, String type) {
        AppNavigator.openPopupByType(width, height, ins, type);
    }

    /**
     * A day count of 0 or less, such as on the registration day, falls back to the config's own
     * day value. With no config the result is 0.
     */
    public static int getRegisterDays() {
        long diffDay = 0;
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            diffDay = getDaysSince(AdSdkManager.getInstance().getAdConfig().getRegister_time());
            if (diffDay <= 0)
                diffDay = AdSdkManager.getInstance().getAdConfig().getDay();
        }
        return (int) diffDay;
    }

    public static void showAdType(int width, String height, String type, Activity activity) {
        AppNavigator.openWebViewByType(width, height, type, activity);
    }

    public static int getWindowMode(Activity activity) {
        return NotchHelper.getInstance().getStatusBarHeight(activity.getWindow());
    }

    public static String getAdSlot() {
        return AppNavigator.getCurrentAdId();
    }

    /**
     * Unlike the other turn getters, this has no preferences fallback, so a missing config yields
     * 0.
     */
    public static int getExAdTurn2() {
        int turn = 0;
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            turn = AdSdkManager.getInstance().getAdConfig().getExAdTurn();
        }
        return turn;
    }
}
