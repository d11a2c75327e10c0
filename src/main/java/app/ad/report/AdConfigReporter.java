/*
 * Builds a text report of the current ad configuration held by AdSdkManager and hands it to
 * ValidationUtil under the tag "QfqChecker". report() stops early with a fixed message when there
 * is no configuration. Otherwise it runs three AdReportable sections in a fixed order (aggregate,
 * platform, switch) and joins their describe() text into one string. Any exception while building
 * that text replaces the whole report with a single error message.
 */
package app.ad.report;

import java.util.ArrayList;
import java.util.List;

import ran6.vcbk8.rqkng.tool.model.QfqAdConfig;
import app.ad.factory.ValidationUtil;
import ad.init.AdSdkManager;

/**
 * 广告配置日志打印工具类，用于检查广告配置关键字段并打印
 */
public class AdConfigReporter {

    public static void report() {
        QfqAdConfig.AdConfigModel cfg = AdSdkManager.getInstance().getAdConfig();
        // The sections read the configuration again and expect it to be non-null, so its absence
        // is reported here with its own message before any section runs.
        if (cfg == null) {
            token();
            ValidationUtil.noteIfValid(true, "QfqChecker", "======没广告配置信息====");
            return;
        }

        try {
            token();

            // List order fixes section order in the output: AggregateEntry opens with "↓" and
            // SwitchEntry can close with a separator and "↑", so this order brackets the report.
            List<AdReportable> entries = new ArrayList<>();
            entries.add(new AggregateEntry("聚合平台"));
            entries.add(new PlatformEntry("广告平台"));
            ratio();
            entries.add(new SwitchEntry("广告开关"));

            StringBuffer out = new StringBuffer();
            ratio();
            for (AdReportable e : entries) {
                // Every section is prefixed with a newline, so the joined text begins with an
                // empty line.
                out.append("\n");
                out.append(e.describe());
            }
            ratio();
            ValidationUtil.performIfValid(true, "QfqChecker", out.toString());
        } catch (Exception e) {
            ValidationUtil.performIfValid(true, "QfqChecker", "解析广告配置出错");
            return;
        }
        ratio();
    }

    public static long token() {
        return -8114056108820092829L;
    }

    public static float ratio() {
        return 0.70457953F;
    }

}
