/*
 * Gathers device and app facts for ad code through static helpers. These cover device identifiers
 * with version-dependent fallbacks, a generated unique id kept in preferences and a download file,
 * package and APK details, and APK installation with an optional result callback. They also give
 * network and SIM operator labels and fixed mappings from numeric ad platform and type ids to
 * short codes. No instance state is kept: persistence goes through MMKV, where cache keys get a
 * "vipc" prefix, and through QfqPreferencesUtil. getDeviceMac chains getWlanMacAddress,
 * getMacFromFile and getWifiMacAddress, and getUniqueId builds new ids from getDateTimeString and
 * getRandomString.
 */
package app.ad.factory;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.FileProvider;
import androidx.core.os.BuildCompat;

import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import app.ads.callback.AdCodeCallback;
import ad.init.AdSdkManager;
import app.activityresult.ResultCallback;
import app.activityresult.ResultTransfer;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * 设备，应用相关的工具类
 */
public class DeviceUtils {

    public static boolean isDebugEnabled() {
        return false;
    }

    /**
     * 是否为Android 10及以上
     */
    public static boolean isAndroidQOrLater() {
        // Level 29 and above counts directly. For older levels BuildCompat.isAtLeastQ decides, so
        // a pre-release build may also report true.
        boolean val = android.os.Build.VERSION.SDK_INT > 28;
        return val ? val : BuildCompat.isAtLeastQ();
    }

    /**
     * Resolves the label resource id of this app's own package. A label given as a literal string
     * leaves labelRes at 0, so getString throws and the method returns null rather than the empty
     * default.
     */
    public static String getAppName(Context context) {
        String resultAppName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelResId = packageInfo.applicationInfo.labelRes;
            resultAppName = context.getResources().getString(labelResId);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return resultAppName;
    }

    /**
     * Returns the empty string only when no WifiManager is available; otherwise it returns
     * whatever the connection info reports, which may be null.
     */
    public static String getWifiMacAddress(Context context) {
        String wifiMac = "";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (null != wifiManager) {

            WifiInfo winfo = wifiManager.getConnectionInfo();

            wifiMac = winfo.getMacAddress();

        }

        return wifiMac;

    }

    /**
     * Tries three sysfs address files in order and returns the first line of the first one that
     * can be read. Failures on each path are swallowed, and null comes back when no file yields a
     * line.
     */
    public static String getMacFromFile() {

        try {

            String[] macAddressFiles = {"/sys/class/net/wlan0/address", "/sys/class/net/eth0/address",

                "/sys/devices/virtual/net/wlan0/address"};

            for (String macPath : macAddressFiles) {

                try {

                    String mac = readFirstLine(macPath);

                    if (mac != null) {

                        return mac;

                    }

                } catch (Exception e) {

                }

            }

        } catch (Exception e) {

        }

        return null;

    }

    /**
     * The "vipc" prefix gives these entries their own key space in the default store, shared with
     * putVipcCache and removeVipcCache. A null or empty key returns null without touching storage.
     */
    public static String getVipcCache(String key) {
        if (!isEmptyString(key)) {
            String cache = MMKV.defaultMMKV().decodeString("vipc" + key);
            return cache;
        }
        return null;
    }

    /**
     * Parses the archive at the path with GET_ACTIVITIES. Null comes back when the file can't be
     * parsed or the call throws.
     */
    public static PackageInfo getApkPackageInfo(Context context, String apkFilePath) {
        PackageInfo info = null;

        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            return info;
        }

        return info;
    }

    public static boolean isApkFileValid(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File apkFile = new File(filePath);

        // length() is 0 for a missing file, so a non-zero length already implies the file exists;
        // zero-byte files are rejected as well.
        if (apkFile.length() > 0 && apkFile.exists() && apkFile.isFile()) {
            return true;
        }

        return false;
    }

    /**
     * Uses the same "vipc" prefix as getVipcCache; a null or empty key does nothing.
     */
    public static void removeVipcCache(String key) {
        if (!isEmptyString(key)) {
            MMKV.defaultMMKV().㣣("vipc" + key);
        }
    }

    public static void setStatusBarStyle(Activity activity, boolean transparent, String bgColor,
        boolean lightColor) {
        if (activity == null) {
            return;
        }

        // On level 21 and above, the layout flags let content draw under the status bar, and the
        // light flag also asks for dark status icons. Clearing FLAG_TRANSLUCENT_STATUS and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are what let setStatusBarColor take effect, so color 0
        // gives a fully transparent bar. Below level 21 a transparent request changes nothing.
        if (transparent) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (lightColor) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(0);

            }
        } else if(!isEmptyString(bgColor)){
            // Reached only when transparent is false. bgColor must be a string that
            // Color.parseColor accepts, such as "#RRGGBB", or an IllegalArgumentException is
            // thrown.
            StatusBarUtil.setStatusBarColor2(activity, Color.parseColor(bgColor), 0);
        }
    }

    /**
     * 按系统版本选择获取MAC地址的方式
     */
    public static String getDeviceMac(Context context) {
        // Below level 23, WifiManager is asked directly. At level 23 the network interface scan is
        // tried first, with the sysfs files as fallback. Above 23 the interface scan falls back to
        // WifiManager. A null context yields "", but each chain can still end in null.
        String macAddress;
        if (context != null) {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion < 23) {
                macAddress = getWifiMacAddress(context);
            } else if (sdkVersion == 23) {
                macAddress = getWlanMacAddress();
                if (TextUtils.isEmpty(macAddress)) {
                    macAddress = getMacFromFile();
                }
            } else {
                macAddress = getWlanMacAddress();
                if (TextUtils.isEmpty(macAddress)) {
                    macAddress = getWifiMacAddress(context);
                }
            }
        } else {
            macAddress = "";
        }
        return macAddress;
    }

    public static void putVipcCache(String key, String value) {
        if (!isEmptyString(key)) {
            MMKV.defaultMMKV().encode("vipc" + key, value);
        }
    }

    public static void copyToClipboard(Activity activity, String text) {
        // From level 11 the text is set as ClipData with a null label; older levels use the plain
        // text setter.
        if (Build.VERSION.SDK_INT >= 11) {
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, text));
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(
                Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
        }
    }

    // 获取设备IMEI，Android 10及以上返回空
    public static final String getDeviceImei(Context context) {
        // Returns "" on Android 10 and later, and whenever the phone-state permission check fails,
        // before TelephonyManager is queried.
        if (isAndroidQOrLater()) {
            return "";
        }
        if (!PermissionUtil.hasPhoneStatePermission(context)) {
            return "";
        }

        try {
            String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    /**
     * Null when the settings lookup throws.
     */
    public static String getAndroidId(Context context) {
        String androidID = null;
        try {
            androidID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidID;
    }

    /**
     * Maps one numeric platform scheme to short codes: 1 to csj, 3 to gdt, 4 to mt and 7 to ks.
     * Any other value gives null. getAdPlatformCode maps a different set of ids to the same four
     * codes.
     */
    public static String getAdPlatformName(int qfqAdPlatForm) {
        String platFormStr = null;
        switch (qfqAdPlatForm) {
            case 1:
                platFormStr = "csj";
                break;
            case 3:
                platFormStr = "gdt";
                break;
            case 4:
                platFormStr = "mt";
                break;
            case 7:
                platFormStr = "ks";
                break;
            default:
                break;
        }

        return platFormStr;
    }

    /**
     * A SIM is taken as present when the SIM operator string is non-empty.
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(
            Context.TELEPHONY_SERVICE);
        String operator = phoneManager.getSimOperator();

        if (!TextUtils.isEmpty(operator)) {
            return true;
        }
        return false;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static boolean installApk(Context context, String apkPath, final AdCodeCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        File apkFile = new File(apkPath);

        if (apkFile.length() > 0 && apkFile.exists() && apkFile.isFile()) {

            if (android.os.Build.VERSION.SDK_INT < 24) {
                intent.setDataAndType(Uri.parse("file://" + apkPath),
                    "application/vnd.android.package-archive");
            } else {
                Uri apkUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".QfqSdkProvider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }

            // Without a callback the context may be any Context, so FLAG_ACTIVITY_NEW_TASK is
            // needed to start the activity from outside an activity.
            if (callback == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // With a callback the context must be an Activity, because it is cast. The launch
                // is posted to the UI thread and routed through ResultTransfer, so the return from
                // the install screen can be observed.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                final Context finalContext = context;
                Activity activity = ((Activity) context);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultTransfer.startActivityForResult(
                            (Activity) finalContext, intent, new ResultCallback() {
                                @Override
                                public void onResult(int resultCode, Intent data) {
                                    // The result code is ignored. The archive is parsed again and
                                    // its package looked up, and the callback gets 1 if that
                                    // package is installed and 0 otherwise. If the archive can no
                                    // longer be parsed, the callback is never invoked.
                                    PackageInfo packageInfo = getApkPackageInfo(
                                        finalContext, apkPath);

                                    int isInstalled = 0;
                                    if (packageInfo != null) {
                                        String packageName = packageInfo.packageName;
                                        if (isPackageInstalled(finalContext, packageName)) {
                                            isInstalled = 1;
                                        }

                                        callback.onResult(isInstalled);
                                    }

                                }
                            });
                    }
                });
            }

            // True means only that the installer was launched or scheduled, not that installation
            // succeeded.
            return true;
        } else {
            // An unusable file reports -1 to the callback and false to the caller.
            if (callback != null) {
                callback.onResult(-1);
            }
            return false;
        }
    }

    /**
     * Lookup order is: first the "QfqUnique" preference; then, with storage permission, the
     * "system.dat" download file, whose content is copied into preferences or, when empty,
     * replaced with a new id; without permission, a new id is stored in preferences only. A new id
     * is "vip" plus 12 time digits plus 8 random characters, 23 characters in all. On any
     * exception the value assigned so far is returned, which may be null.
     */
    public static String getUniqueId(Context context) {
        String uniqueId;
        uniqueId = QfqPreferencesUtil.getString(context, "QfqUnique", null);
        if (!isEmptyString(uniqueId)) {

            return uniqueId;
        }

        try {
            if (PermissionUtil.hasStoragePermission(context)) {
                DownloadFileStore fileStore = new DownloadFileStore(context);
                String fileContent = fileStore.readDownloadFile("system.dat");

                if (isEmptyString(fileContent)) {
                    uniqueId = "vip" + getDateTimeString() + getRandomString();
                    QfqPreferencesUtil.putString(context, "QfqUnique", uniqueId);

                    fileStore.writeDownloadFile("system.dat", uniqueId);
                } else {
                    uniqueId = fileContent;
                    QfqPreferencesUtil.putString(context, "QfqUnique", uniqueId);
                }
            } else {
                uniqueId = "vip" + getDateTimeString() + getRandomString();
                QfqPreferencesUtil.putString(context, "QfqUnique", uniqueId);
            }
        } catch (Exception e) {
            return uniqueId;
        }
        return uniqueId;
    }

    /**
     * Stops at the first interface named wlan0 or eth0. If that interface has no hardware address,
     * the method returns null without checking the other name, and it also gives null when neither
     * interface exists. Each byte is printed as two uppercase hex digits followed by a colon, the
     * trailing colon is removed, and the result is lowercased: bytes 0x02, 0xAB, 0x10 become
     * "02:AB:10:", then "02:ab:10". Negative bytes format as their unsigned value, so 0xAB prints
     * as AB.
     */
    public static String getWlanMacAddress() {
        String wlanMac = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();
                if ("wlan0".equals(iF.getName()) || "eth0".equals(iF.getName())) {
                    byte[] addr = iF.getHardwareAddress();
                    if (addr == null || addr.length == 0) {
                        return null;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    wlanMac = buf.toString().toLowerCase(Locale.getDefault());
                    break;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return wlanMac;
    }

    /**
     * Returns the first line, or null for an empty file or any error. Both readers are closed in
     * the finally block, and close failures are ignored.
     */
    public static String readFirstLine(String filePath) {
        String result = null;
        FileReader fs = null;
        BufferedReader br = null;
        try {
            try {
                fs = new FileReader(filePath);
                br = new BufferedReader(new FileReader(filePath), 1024);
                result = br.readLine();
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (Exception e2) {
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e2) {
                    }
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * 得到 yyMMddHHmmss 格式的当前时间
     */
    public static String getDateTimeString() {
        // Uses the default time zone, so two devices in different zones produce different strings
        // at the same instant.
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
        Date now = new Date(System.currentTimeMillis());
        return format.format(now);// 12位
    }

    /**
     * 产生8位数字以及字母的组合
     */
    public static String getRandomString() {
        // The output uses only the 16 lowercase hex characters, e.g. "3a0f9c1e". Because the
        // digit-or-letter choice is a coin flip, each character is a digit about half the time
        // rather than 10 times in 16.
        String result = "";
        for (int i = 0; i < 8; i++) {
            int intVal = (int) (Math.random() * 2);// 0或1的随机数，来决定是数字还是字母
            char c = 0;
            switch (intVal) {
                case 0:
                    // 产生0-9的数字
                    c = (char) ((int) (Math.random() * 10) + 48);
                    break;
                case 1:
                    // 产生a-f的字母
                    c = (char) ((int) (Math.random() * 6) + 97);// f=102
                    break;
                case 2:

                    break;
            }
            result += c;
        }
        return result;
    }

    /**
     * Requires a non-null info with a non-empty ad id; an id made only of whitespace still passes.
     */
    public static boolean isAdInfoValid(QfqAdInfo qfqAdInfo) {
        boolean isValid = qfqAdInfo != null && !isEmptyString(qfqAdInfo.getAdId());
        return isValid;
    }

    /**
     * Ids 0 to 5 map to names. Any other id returns "" rather than null, unlike the platform
     * mappers.
     */
    public static String getAdTypeName(int adType) {
        String adTypeName = "";
        switch (adType) {
            case 0:
                adTypeName = "feed";
                break;
            case 1:
                adTypeName = "splash";
                break;
            case 2:
                adTypeName = "banner";
                break;
            case 3:
                adTypeName = "interaction";
                break;
            case 4:
                adTypeName = "reward";
                break;
            case 5:
                adTypeName = "fullscreen";
                break;
            default:
                break;
        }
        return adTypeName;
    }

    /**
     * Uses ids 28, 6, 8 and 15 rather than the 1, 3, 4, 7 scheme of getAdPlatformName; unknown ids
     * give null.
     */
    public static String getAdPlatformCode(int platformId) {
        String platformCode = null;
        switch (platformId) {
            case 28:
                platformCode = "ks";
                break;
            case 6:
                platformCode = "mt";
                break;
            case 8:
                platformCode = "gdt";
                break;
            case 15:
                platformCode = "csj";
                break;
            default:
                break;
        }
        return platformCode;
    }

    /**
     * 判断一个字符串是否为null或""，如果是,返回true，否则返回false。
     */
    public static boolean isEmptyString(String word) {
        // Strings made only of whitespace count as non-empty.
        if (word == null || word.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Null for a null context, or when this app's own package can't be found.
     */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return null;
        }

        String versionName = null;

        PackageManager manager = context.getPackageManager();

        PackageInfo info;

        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isVivoOs() {
        // The manufacturer is compared case-insensitively first. Otherwise a non-empty vivo build
        // display property marks the OS.
        boolean isVivoOs = "vivo".equalsIgnoreCase(android.os.Build.MANUFACTURER);
        if (!isVivoOs) {
            try {
                String systemVersion = getSystemProperty("ro.vivo.os.build.display.id");

                if (!isEmptyString(systemVersion)) {
                    isVivoOs = true;
                }
            } catch (Exception e) {
            }
        }

        return isVivoOs;
    }

    /**
     * Any exception, including NameNotFoundException for an absent package, yields false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }

    /**
     * Returns "unknown" when there is no SIM. Otherwise the SIM operator code is compared with
     * three fixed code lists, each mapped to a carrier name, and an unlisted code stays "unknown".
     */
    public static String getOperatorName(Context context) {
        String ProvidersName = "unknown";
        if (!hasSimCard(context.getApplicationContext())) {
            return ProvidersName;
        }

        Context realContext = context.getApplicationContext();

        TelephonyManager telephonyManager = (TelephonyManager) realContext.getSystemService(
            Context.TELEPHONY_SERVICE);
        String IMSI = telephonyManager.getSimOperator();

        if (IMSI != null) {
            if (IMSI.equals("46001") || IMSI.equals("46006") || IMSI.equals("46009")) {
                ProvidersName = "中国联通";
            } else if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46004")
                || IMSI.equals("46007")) {
                ProvidersName = "中国移动";
            } else if (IMSI.equals("46003") || IMSI.equals("46005") || IMSI.equals("46011")) {
                ProvidersName = "中国电信";
            }
        }

        return ProvidersName;
    }

    /**
     * Calls the hidden SystemProperties.get(name, default) through reflection; that method is
     * static, so the null receiver works. An unset property gives the "" default, and any
     * reflection failure also gives "".
     */
    public static String getSystemProperty(String propName) {
        Object object = null;
        try {
            object = Class.forName("android.os.SystemProperties").getMethod("get", String.class,
                String.class).invoke(
                object, propName, "");
        } catch (Exception e) {
            object = "";
        }
        return (String) object;
    }

    /**
     * @return 广告开关是否打开
     */
    public static boolean isAdTurnOn() {
        // False while no ad config has been loaded; any non-zero adTurn value counts as on.
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            if (AdSdkManager.getInstance().getAdConfig().getAdTurn() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 网络类型
     */
    public static String getNetworkType(Context context) {
        // Only a connected active network is classified. Wi-Fi gives "wifi", and mobile is refined
        // by getMobileNetworkType. Other network types, no connection or any exception give
        // "unknown".
        String networkType = "unknown";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = "wifi";
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    networkType = getMobileNetworkType(context);
                }
            }
        } catch (Exception e) {
            return networkType;
        }
        return networkType;
    }

    /**
     * 移动网络类型
     */
    public static String getMobileNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
            Context.TELEPHONY_SERVICE);
        // Maps raw TelephonyManager network type values. Only 13 yields "4G"; 1, 2, 4, 7 and 11
        // yield "2G"; 3, 5, 6, 8, 9, 10, 12, 14 and 15 yield "3G". Every other value, including 0,
        // falls through to "unknown".
        switch (telephonyManager.getNetworkType()) {
            case 13:
                return "4G";
            case 4:
            case 7:
            case 2:
            case 1:
            case 11:
                return "2G";
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return "3G";
        }
        return "unknown";
    }
}
