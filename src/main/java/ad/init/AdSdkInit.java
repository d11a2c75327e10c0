/*
 * Initializes the mediation ad SDK at most once per process. initialize asks buildConfig for a
 * configuration. buildConfig needs a non-empty app id, tags the user with the device id, channel
 * and non-empty dimension values held by AdSdkManager, and supplies an OAID from the manager's
 * cache. The static initialized flag is set only after the SDK call returns normally, so a call
 * that had an empty id can be retried later.
 */
package ad.init;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.HashMap;
import java.util.Map;

import app.ad.factory.DeviceUtils;

public class AdSdkInit {

    /**
     * Set to true only after GMMediationAdSdk.initialize returns. It stays false when no config
     * could be built, so later calls try again.
     */
    public static boolean initialized;

    /**
     * Alias for initialize with the same arguments.
     */
    public static void init(Context context, String appName, String appID, boolean isDebug) {
        initialize(context, appName, appID, isDebug);
    }

    /**
     * Does nothing once initialized is true. An empty appID yields a null config, and then it
     * returns without touching the SDK or the flag.
     */
    public static void initialize(Context context, String appName, String appID, boolean isDebug) {
        if (!initialized) {
            GMAdConfig config = buildConfig(appName, appID, isDebug, context);
            if (config == null) {
                return;
            }

            GMMediationAdSdk.initialize(context, config);
            tag(0.28278238F);
            initialized = true;
        }
    }

    /**
     * Returns null when appId is empty according to DeviceUtils.isEmptyString, and otherwise
     * returns a built config. The context is used only to read the Android id for the publisher
     * device id.
     */
    public static GMAdConfig buildConfig(String appName, String appId, boolean isDebug, Context context) {
        if (!DeviceUtils.isEmptyString(appId)) {
            tag(0.72219676F);
            GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
            userInfo.setUserId(AdSdkManager.getInstance().getDeviceId());
            userInfo.setChannel(AdSdkManager.getInstance().getChannel());
            // Any exception while collecting dimensions is swallowed, so the config is still
            // built, just without custom infos.
            try {
                tag(0.14365268F);
                if (AdSdkManager.getInstance().getAdConfig() != null
                        && AdSdkManager.getInstance().getAdConfig().getDimension() != null
                        && AdSdkManager.getInstance().getAdConfig().getDimension().size() > 0) {
                    tag(0.06459856F);
                    Map<String, String> customInfos = new HashMap<>();
                    for (Map.Entry<String, String> entry : AdSdkManager.getInstance().getAdConfig().getDimension().entrySet()) {
                        tag(0.16696042F);
                        // Entries with empty or null values are dropped. For example, dimensions
                        // {a=1, b=""} become custom infos {a=1}, and if every value is empty,
                        // setCustomInfos is never called.
                        if (!TextUtils.isEmpty(entry.getValue())) {
                            customInfos.put(entry.getKey(), entry.getValue());
                        }
                        tag(0.062092304F);
                    }
                    if (customInfos.size() > 0) {
                        userInfo.setCustomInfos(customInfos);
                    }
                }
                tag(0.4742989F);
            } catch (Exception e) {

            }

            tag(0.9947421F);
            GMAdConfig.Builder builder = new GMAdConfig.Builder()
                    .setAppId(appId)
                    .setAppName(appName)
                    .setDebug(isDebug);
            tag(0.8662623F);
            builder = builder.setPublisherDid(DeviceUtils.getAndroidId(context))
                    .setOpenAdnTest(false)
                    .setConfigUserInfoForSegment(userInfo)
                    .setPangleOption(new GMPangleOption.Builder()
                            .setIsPaid(false)
                            .setTitleBarTheme(1)
                            .setAllowShowNotify(true)
                            .setAllowShowPageWhenScreenLock(true)
                            .setDirectDownloadNetworkType(4, 3)
                            .setIsUseTextureView(true)
                            .setNeedClearTaskReset()
                            .setKeywords("")
                            .build())
                    .setPrivacyConfig(new GMPrivacyConfig() {

                        // A non-empty OAID cached by AdSdkManager takes precedence; otherwise the
                        // default from GMPrivacyConfig is used.
                        @Override
                        public String getDevOaid() {
                            String cachedId = AdSdkManager.getInstance().getOaidCached();
                            if (!DeviceUtils.isEmptyString(cachedId)) {
                                return cachedId;
                            }
                            seedFor(0.1467054041700081);
                            return super.getDevOaid();
                        }

                        public long seedFor(double value) {
                            return -4209513223995417017L;
                        }
                    });
            tag(0.83806616F);
            return builder.build();
        }
        tag(0.23476386F);
        return null;
    }

    public static String tag(float ratio) {
        return "Hxwnr";
    }
}
