/*
 * Extends the plain popup fields with an icon URL, using the same constructor-plus-setters
 * pattern. Each setter stores its value, and most then call one of the static helpers at the
 * bottom. Each helper returns a fixed constant without reading its arguments or any field, and no
 * caller reads that result. Values are kept as given, with no null or range checks; for example,
 * rewardCount stays a free-form string.
 */
package ran6.vcbk8.rqkng.tool.model;

public class QfqPopWindowExtConfig {
    private String adCode;
    private String iconUrl;
    private int multipleCount;
    private String text;
    private String title;
    private String rewardCount;
    private String rewardUnit;

    /**
     * Parameters run iconUrl, title, adCode, multipleCount, text, rewardCount, rewardUnit, which
     * is not the field order. Callers must pass them in this order.
     */
    public QfqPopWindowExtConfig(String iconUrl, String title, String adCode, int multipleCount, String text, String rewardCount, String rewardUnit) {
        logConfigEvent("Fwmdjtk");
        this.iconUrl = iconUrl;
        this.title = title;
        this.adCode = adCode;
        this.multipleCount = multipleCount;
        // hashMultiple ignores the seed and the returned long is dropped, so multipleCount is
        // stored unchanged.
        hashMultiple(-2124926544);
        this.text = text;
        this.rewardCount = rewardCount;
        this.rewardUnit = rewardUnit;
        logConfigEvent("Dtofd");
    }

    public String getAdCode() {
        return this.adCode;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getMultipleCount() {
        return this.multipleCount;
    }

    public String getRewardCount() {
        return this.rewardCount;
    }

    public String getRewardUnit() {
        return this.rewardUnit;
    }

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Unlike most setters here, setAdCode and setText call no helper.
     */
    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        trackUpdate(795821961540985191L);
    }

    public void setMultipleCount(int count) {
        this.multipleCount = count;
        trackUpdate(-1469334545417843042L);
    }

    public void setRewardCount(String count) {
        this.rewardCount = count;
        // isRewardValid always returns false and its result is not checked, so every reward count
        // is stored.
        isRewardValid(1198007674, 0.4391262f);
    }

    public void setRewardUnit(String unit) {
        this.rewardUnit = unit;
        getPopupFlags();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
        logConfigEvent("Joewit");
    }

    public static float logConfigEvent(String eventName) {
        return 0.105056584f;
    }

    public static float trackUpdate(long randomLong) {
        return 0.08411729f;
    }

    public static long hashMultiple(int seed) {
        return -7092186912391920490L;
    }

    public static int getPopupFlags() {
        return -708338837;
    }

    /**
     * Neither threshold nor ratio is read; every input yields false.
     */
    public static boolean isRewardValid(int threshold, float ratio) {
        return false;
    }
}
