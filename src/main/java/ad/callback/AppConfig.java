/*
 * Holds the host app's identity and ad-SDK switches; it is filled through the nested Builder and
 * read through getters. build copies each builder field once, so later builder calls do not change
 * a built config, though the extra-params map and the channel set are held by reference. A null
 * extra-params map becomes an empty map, so the two switch getters do not see null.
 */
package ad.callback;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The host app's settings for the ad SDK, made by {@link Builder}. The extra params carry two
 * switches: "test" (use the test hosts) and "report" (report events and the config summary).
 */
public class AppConfig {
    private final String appId;
    private final String appName;
    private final String channelName;
    private final String appVersion;
    private final String appPackage;
    private final String appKey;
    private final boolean debug;
    private final Map<String, Object> extraParams;
    /**
     * Not defaulted: stays null when filterIds was never called, so readers must handle null as
     * well as empty.
     */
    private final Set<String> allowedChannels;

    private AppConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        // Builder names differ from field names: appChannel feeds channelName, sdkVersion feeds
        // appVersion, packageName feeds appPackage and appMd5 feeds appKey.
        channelName = builder.appChannel;
        appVersion = builder.sdkVersion;
        appPackage = builder.packageName;
        appKey = builder.appMd5;
        debug = builder.debug;
        extraParams = builder.extraParams == null ? Collections.emptyMap() : builder.extraParams;
        allowedChannels = builder.filterIds;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppPackage() {
        return appPackage;
    }

    /** The signing secret of the app's requests. */
    public String getAppKey() {
        return appKey;
    }

    public boolean isDebug() {
        return debug;
    }

    /** The channels whose installs may match a device; empty means all. */
    public Set<String> getAllowedChannels() {
        return allowedChannels;
    }

    public boolean isReportEnabled() {
        // Example: {"report": true} gives true, while {"report": "true"} or a missing key gives
        // false, because equals needs a real Boolean.
        return Boolean.TRUE.equals(extraParams.get("report"));
    }

    /** Whether the ad back end's test hosts are used. */
    public boolean getAdConfig() {
        // Same Boolean.TRUE rule as isReportEnabled, applied to the "test" key.
        return Boolean.TRUE.equals(extraParams.get("test"));
    }

    /**
     * Mutable builder with no synchronisation; each setter returns this for chaining, and unset
     * fields stay null (debug stays false).
     */
    public static class Builder {
        private String appId;
        private String appName;
        private String appChannel;
        private String sdkVersion;
        private String packageName;
        private String appMd5;
        private boolean debug;
        private Map<String, Object> extraParams;
        private Set<String> filterIds;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder appMd5(String appMd5) {
            this.appMd5 = appMd5;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder extraParams(Map<String, Object> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder filterIds(Set<String> filterIds) {
            this.filterIds = filterIds;
            return this;
        }

        /**
         * Each call makes a new AppConfig from the builder's current values, so the same builder
         * can build again after further setters.
         */
        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
