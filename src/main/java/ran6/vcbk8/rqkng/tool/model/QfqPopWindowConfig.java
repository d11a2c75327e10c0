/*
 * Carries the content of a popup window: title, body text, an ad code, a multiple count, and a
 * reward count with its unit, the last two kept as strings. The constructor fills all six fields
 * and each setter replaces one. Every setter then calls logFieldChange, which uses neither
 * argument and returns false, so assigning the field is the only effect of any setter.
 */
package ran6.vcbk8.rqkng.tool.model;

public class QfqPopWindowConfig {
    private String adCode;
    private int multipleCount;
    private String text;
    private String title;
    private String rewardCount;
    private String rewardUnit;

    /**
     * Argument order differs from field order: title comes before adCode, and the last parameter,
     * unit, fills rewardUnit.
     */
    public QfqPopWindowConfig(String title, String adCode, int multipleCount, String text, String rewardCount, String unit) {
        logFieldChange("Xujyw", "Usfljohsn");
        this.title = title;
        this.adCode = adCode;
        this.multipleCount = multipleCount;
        this.text = text;
        logFieldChange("Gmniwiugc", "Drkdt");
        this.rewardCount = rewardCount;
        this.rewardUnit = unit;
    }

    public String getAdCode() {
        return this.adCode;
    }

    /**
     * Returns false for all inputs; every caller discards the result.
     */
    public static boolean logFieldChange(String dummy, String fieldName) {
        return false;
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

    public void setAdCode(String adCode) {
        this.adCode = adCode;
        logFieldChange("Qwgofsimu", "Gbewwacp");
    }

    public void setMultipleCount(int count) {
        this.multipleCount = count;
        logFieldChange("Yhieppay", "Rvxsx");
    }

    public void setRewardCount(String count) {
        this.rewardCount = count;
        logFieldChange("Tnjyu", "Rbjey");
    }

    public void setRewardUnit(String unit) {
        this.rewardUnit = unit;
        logFieldChange("Mqbluc", "Lurtb");
    }

    public void setText(String text) {
        this.text = text;
        logFieldChange("Ueayawwu", "Amvxatblg");
    }

    public void setTitle(String title) {
        this.title = title;
        logFieldChange("Sebetajv", "Spfoaabv");
    }
}
