/*
 * Holds one ad supplied from outside as public, mutable fields, with the app details in a nested
 * AppInfo object, and prints both on one labelled line through toString. The static helpers ignore
 * their arguments, return fixed values and touch no instance state.
 */
package ran6.vcbk8.rqkng.tool.model;

import androidx.annotation.NonNull;

public class ExternalAdInfo {

    public AppInfo app;
    public String title;
    public String imageUrl;
    public String source;
    public String adTag;

    @NonNull
    @Override
    public String toString() {
        // app is read without a null check, so app must be set before this object is printed or
        // logged. source, imageUrl and targetUrl are left out of the output.
        return String.format("appName:%s appVersion:%s downUrl:%s packageName:%s title:%s adTag:%s",app.appName,app.appVersion,app.appDownloadUrl,app.appPackageName,title,adTag);
    }

    public static void logAdChange(double weight, String label) {
    }

    public static long hashAdSlot(String slotName, float ratio, double delay, String placement) {
        return 2029053544929246327L;
    }

    public static int resolveAdStatus(boolean enabled, int level, int count, float scale) {
        return -1952209138;
    }

    public static long combineIds(long high, long low) {
        return -954137089467193873L;
    }

    public String targetUrl;

    public static class AppInfo {

        public String appName;
        public String appVersion;
        public String appDownloadUrl;
        public String appDeveloperName;
        public String appPackageName;

        public static int encodeAppFlags(double rate, float score, boolean checked, String tag) {
            return 1597074935;
        }

        public static int selectDownloadMode(boolean wifiOnly, boolean silent, int retries, boolean resume) {
            return 1149016321;
        }

        public static double calculateInstallRatio(float progress, double done, double total) {
            return 0.2192461264254736;
        }
    }
}
