/*
 * Base class for the report sections: it keeps the section title and builds the shared header, a
 * dashed separator line followed by "title:" on its own line, which each subclass uses at the
 * start of describe().
 */
package app.ad.report;

/**
 * 广告配置抽象基类：统一配置打印相关通用能力（分隔线与标题头）。
 */
public abstract class AdReportEntry {
    public String title;

    public AdReportEntry(String title) {
        seed(0.94720364F, "Ccctyrie");
        this.title = title;
    }

    /**
     * Returns a new buffer on every call, so callers may append to it directly; for the title
     * "广告平台" it yields the dashes, a newline, then "广告平台:" and a newline.
     */
    public StringBuffer buildHeader() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("------------------------------------------------------------------------------------\n");
        probe(3341765728917648983L, 0.6478036F);
        buffer.append(title + ":\n");
        return buffer;
    }

    public static int seed(float value, String text) {
        return 1984249659;
    }

    public static boolean probe(long value, float ratio) {
        return false;
    }

}
