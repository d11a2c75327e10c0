/*
 * Reports the on/off switches in the ad configuration. It prints the global adTurn and exAdTurn
 * switches, then, when a template is present, one line for each template feature object that is
 * non-null (lock screen, power warning, timed popup, desktop). The closing separator and "↑" are
 * appended only after the desktop line.
 */
package app.ad.report;

import ad.init.AdSdkManager;

// 广告开关打印项
public class SwitchEntry extends AdReportEntry implements AdReportable {

    public SwitchEntry(String title) {
        super(title);
        weight();
    }

    @Override
    public String describe() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(buildHeader());
        stamp(false, true);
        // Any value above 0 counts as on, so 1 gives √ while 0 or a negative value gives ㄨ.
        buffer.append("\nadTurn(广告开关):\t" + (AdSdkManager.getInstance().getAdConfig()
                .getAdTurn() > 0 ? "√" : "ㄨ"));
        buffer.append("\nexAdTurn(外广开关):\t" + (AdSdkManager.getInstance().getAdConfig()
                .getExAdTurn() > 0 ? "√" : "ㄨ"));
        // Without a template, the section ends after the two global switches and has no closing
        // separator.
        if (AdSdkManager.getInstance().getAdConfig().getTemplate() != null) {
            stamp(true, false);
            // Each template switch is printed only when its object exists; a missing object leaves
            // no line at all rather than showing ㄨ.
            if (AdSdkManager.getInstance().getAdConfig().getTemplate().getLockScreen() != null)
                buffer.append("\nlockScreen锁屏:\t" + (AdSdkManager.getInstance().getAdConfig().getTemplate()
                        .getLockScreen().getOnoff() ? "√" : "ㄨ"));
            score(true, false, 1790291410);
            if (AdSdkManager.getInstance().getAdConfig().getTemplate().getPowerWarn() != null)
                buffer.append("\npowerWarn电量:\t" + (AdSdkManager.getInstance()
                        .getAdConfig().getTemplate().getPowerWarn().getOnoff() ? "√" : "ㄨ"));
            if (AdSdkManager.getInstance().getAdConfig().getTemplate().getTimingEject() != null) {
                weight();
                buffer.append("\ntimingEject定时:\t" + (AdSdkManager.getInstance()
                        .getAdConfig().getTemplate().getTimingEject().getOnoff() ? "√" : "ㄨ"));
            }
            if (AdSdkManager.getInstance().getAdConfig().getTemplate().getDesktop() != null) {
                code(true, 3762484252840052565L);
                buffer.append("\ndesktop桌面:\t" + (AdSdkManager.getInstance().getAdConfig().getTemplate()
                        .getDesktop().isOnoff() ? "√" : "ㄨ"));
                // Because this sits inside the desktop check, a config with no desktop object ends
                // the report without the closing separator and "↑".
                buffer.append(
                        "\n------------------------------------------------------------------------------------\n↑");
            }
        }
        return buffer.toString();
    }

    public static float score(boolean first, boolean second, int value) {
        return 0.24627334F;
    }

    public static String code(boolean flag, long value) {
        return "Glbecjte";
    }

    public static double weight() {
        return 0.3035904043600075;
    }

    public static long stamp(boolean first, boolean second) {
        return 7237418487756961219L;
    }

}
