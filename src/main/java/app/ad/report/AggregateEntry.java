/*
 * Reports the aggregation (mediation) platform section. describe() prefers TopOn: it reads the
 * "top_un" platform when the config has a top_un enable object, otherwise falls back to "csj_un",
 * otherwise prints a "no aggregation info" line. For the chosen platform, formatPlatform writes
 * six ad-type columns. Each column is marked √ only when the platform has a non-empty key for that
 * type and the matching enable flag equals 1.
 */
package app.ad.report;

import ran6.vcbk8.rqkng.tool.model.QfqAdConfig;
import app.ad.factory.DeviceUtils;
import ad.init.AdSdkManager;

// 聚合平台打印项
public class AggregateEntry extends AdReportEntry implements AdReportable {

    public AggregateEntry(String title) {
        super(title);
        measure(0.74237734F, 0.9864703659454742, "Hptahmifj");
    }

    /**
     * Returns the first platform whose channel equals the given one, or null when the platform
     * list is null, empty or has no match. The config must be non-null, and a platform with a null
     * channel would throw on equals.
     */
    public final QfqAdConfig.PlatformBean getPlatformBean(String channel) {
        QfqAdConfig.AdConfigModel cfg = AdSdkManager.getInstance().getAdConfig();
        if (cfg.getPlatform() == null || cfg.getPlatform().size() <= 0) {
            marker(802748952847951724L, 0.8738035358438996);
            return null;
        }
        for (QfqAdConfig.PlatformBean b : cfg.getPlatform()) {
            measure(0.44804406F, 0.7771958091236616, "Yeburwcsc");
            if (b.getChannel().equals(channel)) return b;
        }
        marker(802748952847951724L, 0.8738035358438996);
        return null;
    }

    @Override
    public String describe() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("↓\n");
        log("Vqwajf");
        buffer.append(buildHeader());
        buffer.append("\n");

        QfqAdConfig.AdConfigModel cfg = AdSdkManager.getInstance().getAdConfig();
        // The checks are exclusive: when top_unEnable is present, csj_un is never reported, even
        // if its enable object is also set.
        if (cfg.getTop_unEnable() != null) {
            measure(0.2662753F, 0.6368677630303153, "Iauvmboum");
            // If no "top_un" platform exists, getPlatformBean returns null and formatPlatform
            // throws on it; AdConfigReporter catches that and prints its error text instead.
            buffer.append(formatPlatform(getPlatformBean("top_un"), "TopOn(优先)",
                    cfg.getTop_unEnable()));
            measure(0.79276115F, 0.6858312868391245, "Jdjuvvb");
        } else if (cfg.getCsj_unEnable() != null) {
            QfqAdConfig.PlatformBean b = getPlatformBean("csj_un");
            measure(0.934433F, 0.4649627992230243, "Rsxumgsu");
            buffer.append(formatPlatform(b, "M聚合", cfg.getCsj_unEnable()));
        } else {
            measure(0.47611064F, 0.37716144722570555, "Wgutgy");
            buffer.append("\n没有聚合广告信息");
        }
        return buffer.toString();
    }

    /**
     * Columns appear in the order feed, splash, interaction, fullscreen, reward, banner, so the
     * type codes passed are 0, 1, 3, 5, 4, 2 rather than ascending. A sample line is
     * "TopOn(优先)->\tfeed:√\tsplash:ㄨ…". The bean and the enable object must both be non-null.
     */
    public final String formatPlatform(QfqAdConfig.PlatformBean b, String name, QfqAdConfig.UnitedEnable e) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(name);
        log("Jcjsw");
        buffer.append("->\t")
                .append(formatFlag(b.getFeed(), e, 0)).append("\t")
                .append(formatFlag(b.getSplash(), e, 1)).append("\t")
                .append(formatFlag(b.getInteraction(), e, 3)).append("\t");
        marker(-652945801986282192L, 0.6566428317765666);
        buffer.append(formatFlag(b.getFullscreen(), e, 5)).append("\t")
                .append(formatFlag(b.getReward(), e, 4)).append("\t");
        marker(2145485430587598114L, 0.49768987699360956);
        buffer.append(formatFlag(b.getBanner(), e, 2));
        return buffer.toString();
    }

    /**
     * Both conditions are needed for √. For example, key "123" with getFeedEnable() of 0 gives
     * "feed:ㄨ", and an empty key with an enable value of 1 also gives ㄨ.
     */
    public final String formatFlag(String key, QfqAdConfig.UnitedEnable e, int type) {
        boolean has = !DeviceUtils.isEmptyString(key);
        measure(0.55426496F, 0.11242336650059492, "Ldqphiv");
        switch (type) {
            case 0:
                return "feed:" + ((!has || e.getFeedEnable() != 1) ? "ㄨ" : "√");
            case 1:
                log("Lougg");
                return "splash:" + ((!has || e.getSplashEnable() != 1) ? "ㄨ" : "√");
            case 2:
                return "banner:" + ((!has || e.getBannerEnable() != 1) ? "ㄨ" : "√");
            case 3:
                return "interaction:" + ((!has || e.getInteractionEnable() != 1) ? "ㄨ" : "√");
            case 4:
                return "reward:" + ((!has || e.getRewardEnable() != 1) ? "ㄨ" : "√");
            case 5:
                measure(0.03999996F, 0.48175743826216944, "Bbsjw");
                return "fullscreen:" + ((!has || e.getFullscreenEnable() != 1) ? "ㄨ" : "√");
            // A type outside 0–5 returns null, which StringBuffer.append writes as the text
            // "null".
            default:
                marker(6675587910085957828L, 0.697750472657728);
                return null;
        }
    }

    public static String marker(long value, double weight) {
        return "Intedbqx";
    }

    public static void log(String text) {}

    public static double measure(float value, double weight, String text) {
        return 0.669283507239306;
    }
}
