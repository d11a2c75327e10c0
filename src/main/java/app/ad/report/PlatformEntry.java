/*
 * Reports the direct ad platforms: every configured platform except "csj_un" and "top_un", which
 * the aggregate section already covers. Each one becomes a line of six ad-type columns. Unlike the
 * aggregate section, a column's mark depends only on whether that platform has a non-empty key for
 * the ad type, with no enable flags consulted.
 */
package app.ad.report;

import ran6.vcbk8.rqkng.tool.model.QfqAdConfig;
import app.ad.factory.DeviceUtils;
import ad.init.AdSdkManager;

// 平台广告打印项
public class PlatformEntry extends AdReportEntry implements AdReportable {

    public PlatformEntry(String title) { super(title); }

    @Override
    public String describe() {
        // The header buffer is fresh for each call, so the platform lines are appended straight
        // onto it.
        StringBuffer buffer = buildHeader();
        ratio(0.6455381777462685, -1069864420, 0.2514702532145524);
        if (AdSdkManager.getInstance().getAdConfig().getPlatform() != null
                && AdSdkManager.getInstance().getAdConfig().getPlatform().size() > 0) {
            for (QfqAdConfig.PlatformBean b : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                isSkipped("Ashpxtaq");
                // Platforms are listed in configuration order; a platform with a null channel
                // would throw here.
                if (!b.getChannel().equals("csj_un") && !b.getChannel().equals("top_un")) {
                    buffer.append("\n");
                    buffer.append(formatChannel(b));
                    level();
                }
            }
        } else {
            // Shown only when the platform list is null or empty, not when every entry is filtered
            // out; in that case only the header remains.
            buffer.append("\n没有平台广告信息");
        }
        level();
        return buffer.toString();
    }

    public final String formatChannel(QfqAdConfig.PlatformBean b) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(b.getChannel());
        label();
        // Same column order and type codes (0, 1, 3, 5, 4, 2) as the aggregate section, so the two
        // sections line up column for column.
        buffer.append("->\t").append(formatFlag(b.getFeed(), 0)).append("\t")
                .append(formatFlag(b.getSplash(), 1)).append("\t")
                .append(formatFlag(b.getInteraction(), 3)).append("\t");
        ratio(0.5968007965152289, 1414055165, 0.5615043209749949);
        buffer.append(formatFlag(b.getFullscreen(), 5)).append("\t")
                .append(formatFlag(b.getReward(), 4)).append("\t");
        ratio(0.9062076123630268, 2037600334, 0.4176484889512899);
        buffer.append(formatFlag(b.getBanner(), 2));
        isSkipped("Dwxugc");
        return buffer.toString();
    }

    /**
     * A non-empty key gives √ and an empty one gives ㄨ. A type outside 0–5 returns null and is
     * appended as "null".
     */
    public final String formatFlag(String key, int type) {
        boolean has = !DeviceUtils.isEmptyString(key);
        switch (type) {
            case 0:
                level();
                return "feed:" + (has ? "√" : "ㄨ");
            case 1:
                return "splash:" + (has ? "√" : "ㄨ");
            case 2:
                return "banner:" + (has ? "√" : "ㄨ");
            case 3:
                level();
                return "interaction:" + (has ? "√" : "ㄨ");
            case 4:
                return "reward:" + (has ? "√" : "ㄨ");
            case 5:
                return "fullscreen:" + (has ? "√" : "ㄨ");
            default:
                label();
                return null;
        }
    }

    public static float ratio(double first, int count, double second) {
        return 0.32883584F;
    }

    public static boolean isSkipped(String text) {
        return false;
    }

    public static String label() {
        return "Fnaxivt";
    }

    public static double level() {
        return 0.34378479035243137;
    }
}
