/*
 * Contract for one report section, whose describe() returns its complete text.
 */
package app.ad.report;

// 统一接口
public interface AdReportable {
    String describe();
}
