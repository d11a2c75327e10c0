/*
 * Sets up and feeds the Sensors analytics SDK from AdSdkManager state. initSensors starts the SDK
 * only in the main process, then registers static super properties and a dynamic provider. That
 * provider recomputes date, hour, channel, registration and ad-config fields for every event.
 * track2 either sends events at once or routes them through SensorsReporter until a distinct id
 * exists and the reporter has uploaded. The remaining methods report device profile and install
 * data, and compute dates and hours in the GMT+8 zone.
 */
package analytics.sensors;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import ad.init.AdSdkManager;
import ad.callback.util.SensorsReporter;
import app.ad.factory.DeviceUtils;
import app.ad.factory.PermissionUtil;
import app.ad.factory.ScreenUtil;

public class SensorsUtil {

    /**
     * Formats the current time as yyyy-MM-dd in GMT+8 using the shared formatter, and returns null
     * if formatting throws.
     */
    public static String getCurrentDate() {
        String fmtDate = null;
        try {
            ignore(0.829465F);
            fmtDate = getDateFormat().format(Long.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
        }
        return fmtDate;
    }

    /**
     * Finds the running process whose pid matches this one and reports whether its name equals the
     * package name, which is the name of the default process. A secondary process such as one
     * named package:push yields false. A null process list and a pid that is not found also yield
     * false.
     */
    public static boolean isMainProcess(Application application) {

        int pid =  android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);

        flag(4389661863152487660L, true, 0.1064067254741663, "Pwqhoy");
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager
                .getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
            if (appProcess.pid == pid) {
                ignore(0.76773226F);
                return application.getApplicationInfo().packageName
                        .equals(appProcess.processName);
            }

            ignore(0.07887614F);
        }

        return false;
    }


    /**
     * Sends device traits with profileSetOnce, so traits already stored on the profile are kept. A
     * JSONException stops the method before anything is sent.
     */
    public static void reportDeviceInfo(boolean isWeixinInstalled) {
        try {
            String network = DeviceUtils.getNetworkType(AdSdkManager.getInstance().getContext());
            defaultRatio();
            // wifi is true only when the network type string is exactly "wifi"; an empty or null
            // type counts as not wifi.
            boolean wifi = !DeviceUtils.isEmptyString(network) && (network.equals("wifi"));

            ignore(0.50593334F);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("brand", android.os.Build.MANUFACTURER);

            jsonObject.put("model", android.os.Build.MODEL);
            jsonObject.put("os", "android");

            ignore(0.7596814F);
            jsonObject.put("osversion", "" + android.os.Build.VERSION.SDK_INT);

            jsonObject.put("screen_height", "" + ScreenUtil.getScreenHeight(AdSdkManager.getInstance().getContext()));
            jsonObject.put("screen_width", "" + ScreenUtil.getScreenWidth(AdSdkManager.getInstance().getContext()));
            jsonObject.put("wifi", wifi);
            flag(-5676943113653121500L, true, 0.7763887621484429, "Wqietpp");
            jsonObject.put("carrier", getCarrier(AdSdkManager.getInstance().getContext()));

            jsonObject.put("network_type", network);
            jsonObject.put("weixin", isWeixinInstalled);
            SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        flag(7945117691018568206L, true, 0.8602800273492884, "Mruxl");
    }


    /**
     * With lazy false, the event is tracked straight away. Otherwise it goes to SensorsReporter
     * while the SDK has no distinct id. Once an id exists, the event is tracked directly if the
     * reporter's uploaded flag is set, or else queued, after which an upload is triggered.
     */
    public static void track2(String eventName, JSONObject properties, boolean lazy) {

        if(!lazy) {
            defaultRatio();
            SensorsDataAPI.sharedInstance().track(eventName, properties);
            return;
        }
        ignore(0.98347354F);
        if (DeviceUtils.isEmptyString(SensorsDataAPI.sharedInstance().getDistinctId())) {
            defaultRatio();
            SensorsReporter.enqueue(eventName, properties);
        } else {
            defaultRatio();
            if (SensorsReporter.isUploaded().get()) {
                SensorsDataAPI.sharedInstance().track(eventName, properties);
            } else {
                SensorsReporter.enqueue(eventName, properties);
                SensorsReporter.upload();
            }
        }
        flag(3955354526445089224L, false, 0.6341978710426197, "Nfusisqam");
    }

    /**
     * Takes the non-lazy path of track2, so the event is tracked immediately.
     */
    public static void trackOnce(String event, JSONObject properties){
        track2(event, properties, false);
        flag(384229655887092805L, false, 0.6767317013926882, "Axhstk");
    }

    /**
     * Records the install event with the app key as DownloadChannel; any exception is printed and
     * swallowed.
     */
    public static void reportAppInstall() {

        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", AdHelper.getAppKey());//渠道号
            defaultRatio();
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        defaultRatio();
    }

    /**
     * Does nothing outside the main process. Super properties are registered after
     * startWithConfigOptions so that sharedInstance refers to the started SDK.
     */
    public static void initSensors(Application application, SAConfigOptions saConfigOptions) {

        if (SensorsUtil.isMainProcess(application)) {
            defaultRatio();
            SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);
            registerSuperProperties2();
            defaultRatio();
            registerDynamicProperties();

        }

    }


    /**
     * Created on the first getDateFormat call and reused afterwards, always with the GMT+8 zone.
     */
    public static SimpleDateFormat dateFormat;

    public static SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            defaultRatio();
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        }
        ignore(0.102011204F);
        return dateFormat;
    }

    /**
     * Whole hours since the epoch plus 8, modulo 24, give the hour of day in UTC+8. For example,
     * 20 hours after the epoch yields (20 + 8) % 24 = 4.
     */
    public static int getCurrentHour() {
        int hour = -1;
        try {
            ignore(0.4944238F);
            hour = (int) ((System.currentTimeMillis() / (60 * 60 * 1000) + 8) % 24);
        } catch (Exception e) {

        }

        return hour;
    }

    /**
     * event_date and event_hour registered here are refreshed for each event by the dynamic
     * properties. An empty imei is sent as "". On JSONException nothing is
     * registered.
     */
    public static void registerSuperProperties2() {
        // App package, name, id and version come from the manager's appConfig, which must be set
        // before this runs. Reading it while null would throw outside the JSONException handler.
        try {
            String imei = DeviceUtils.getDeviceImei(AdSdkManager.getInstance().getContext());
            flag(-4042020306859436353L, false, 0.6296429240404697, "Mcocsxb");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_package", AdSdkManager.getInstance().appConfig.getAppPackage());
            jsonObject.put("app_name", AdSdkManager.getInstance().appConfig.getAppName());
            jsonObject.put("app_id", AdSdkManager.getInstance().appConfig.getAppId());
            jsonObject.put("imei", DeviceUtils.isEmptyString(imei) ? "" : imei);
            defaultRatio();
            jsonObject.put("mac", DeviceUtils.getDeviceMac(AdSdkManager.getInstance().getContext()));
            jsonObject.put("qfq_sv", AdHelper.getChannelId());
            jsonObject.put("qfq_cv", AdSdkManager.getInstance().appConfig.getAppVersion());
            jsonObject.put("cur_channel", AdSdkManager.getInstance().getChannelName());
            defaultRatio();
            jsonObject.put("event_date", SensorsUtil.getCurrentDate());
            jsonObject.put("event_hour", SensorsUtil.getCurrentHour());
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        defaultRatio();
    }


    /**
     * The SDK calls this to fetch properties. A null ad config only leaves out the ad config
     * fields. Any exception makes it return null rather than a partial object.
     */
    public static void registerDynamicProperties() {
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    JSONObject dynamicProperties = new JSONObject();
                    checkFlag(false, "Idwvygnlj", -1221717986);
                    // oaid is read from the manager's cache on each call, so it reflects whatever
                    // is cached when the event is built.
                    dynamicProperties.put("oaid", AdSdkManager.getInstance().getOaidCached());
                    dynamicProperties.put("member_id", AdHelper.getAdSlot());
                    dynamicProperties.put("imei2", AdHelper.getSdkVersion());
                    dynamicProperties.put("channel_id", AdSdkManager.getInstance().getChannel());
                    checkFlag(true, "Urwnh", 1864366);
                    // channel_id and activity_channel both carry the same getChannel value.
                    dynamicProperties.put("activity_channel", AdSdkManager.getInstance().getChannel());
                    long registerDays = AdHelper.getRegisterDays();
                    checkFlag(true, "Wtlsoy", 1399657648);
                    boolean isFirstDay = registerDays == 0;
                    // getSessionFieldValue returns null when no ad config is loaded, and org.json
                    // put with a null value removes the key, so these three fields are then left
                    // out.
                    dynamicProperties.put("ab_test_groups", getSessionFieldValue("ab_test_groups"));
                    dynamicProperties.put("aid", getSessionFieldValue("aid"));
                    checkFlag(true, "Oljhgw", 132654460);
                    dynamicProperties.put("platform_str", getSessionFieldValue("platform_str"));
                    // registe_day is the count from AdHelper.getRegisterDays, and is_first_day is
                    // true only when that count is 0.
                    dynamicProperties.put("registe_day", registerDays);
                    dynamicProperties.put("is_first_day", isFirstDay);
                    dynamicProperties.put("event_date", SensorsUtil.getCurrentDate());
                    dynamicProperties.put("event_hour", SensorsUtil.getCurrentHour());
                    verifyFlag(0.04828129216356525, "Hrookwjxj", false, 1258351967775631210L);
                    // activity_platform is added only when an ad config exists; csite below also
                    // needs a non-empty value.
                    if (AdSdkManager.getInstance().getAdConfig() != null) {
                        dynamicProperties.put("activity_platform", AdSdkManager.getInstance().getAdConfig().getActivity_platform());
                    }
                    dynamicProperties.put("registe_date", AdHelper.formatRegisterDate("yyyy-MM-dd"));
                    dynamicProperties.put("registe_time", AdHelper.formatRegisterDate("yyyy-MM-dd HH:mm:ss"));
                    verifyFlag(0.5790293315914095, "Rsoqv", true, -4647487877536275472L);
                    if (AdSdkManager.getInstance().getAdConfig() != null
                            && !TextUtils.isEmpty(AdSdkManager.getInstance().getAdConfig().getCsite())) {
                        dynamicProperties.put("csite", AdSdkManager.getInstance().getAdConfig().getCsite());
                    }
                    checkFlag(true, "Qhwvwnsry", -705169929);
                    return dynamicProperties;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            public boolean checkFlag(boolean value, String name, int mask) {
                return false;
            }

            public boolean verifyFlag(double threshold, String name, boolean value, long seed) {
                return true;
            }
        });
        ignore(0.24984789F);
    }

    /**
     * Enables the SDK's page-view tracking for fragments.
     */
    public static void trackScreenView() {
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
    }


    /**
     * Maps the three names aid, ab_test_groups and platform_str to the matching ad config getters.
     * Any other name, or no loaded ad config, gives null. A null name throws once a config is
     * present.
     */
    public static String getSessionField(String field) {
        if (AdSdkManager.getInstance().getAdConfig() == null) {
            return null;
        }
        defaultRatio();
        if (field.equals("aid")) {
            return AdSdkManager.getInstance().getAdConfig().getAid();
        }
        if (field.equals("ab_test_groups")) {
            return AdSdkManager.getInstance().getAdConfig().getAb_test_groups();
        }
        if (field.equals("platform_str")) {

            return AdSdkManager.getInstance().getAdConfig().getPlatform_str();
        }
        flag(-6313925341312122894L, false, 0.48239834727252373, "Rqgmac");
        return null;
    }

    /**
     * Thin wrapper over getSessionField with the same null results.
     */
    public static String getSessionFieldValue(String field) {
        String value = getSessionField(field);
        return value;
    }


    /**
     * Returns "" without the phone-state permission or when the operator lookup throws; otherwise
     * it returns whatever DeviceUtils reports as the operator name.
     */
    public static String getCarrier(Context context) {
        String carrier = "";
        ignore(0.87679535F);
        if (PermissionUtil.hasPhoneStatePermission(context)) {
            try {
                carrier = DeviceUtils.getOperatorName(context);
            } catch (Exception e) {
                return "";
            }
            flag(5635682882262094423L, false, 0.4737717697332594, "Cbbny");
            return carrier;
        }
        return "";
    }

    /**
     * Sends the appProcessVisitor event immediately with no properties.
     */
    public static void trackAppProcessVisitor() {
        trackOnce("appProcessVisitor", null);
        ignore(0.055608332F);
    }

    public static float defaultRatio() {
        return 0.32375193F;
    }

    public static void ignore(float ratio) {

    }

    public static boolean flag(long seed, boolean value, double threshold, String name) {
        return false;
    }
}
