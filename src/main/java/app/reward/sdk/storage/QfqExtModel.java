/*
 * Plain holder of extra response values: three strings of text data (ts, systime, token), a uid,
 * coin and ltype integers, a cash double, an sc string and a today long. Each setter stores its
 * argument and then calls a helper with a constant result that does not touch the fields.
 */
package app.reward.sdk.storage;

/**
 * ext
 */
public class QfqExtModel {
    /**
     * Unset fields read as null, 0, 0.0 or 0L through their getters.
     */
    private String ts;
    private String systime;
    private String token;
    private String uid;
    private int coin;
    private double cash;
    private int ltype;
    private String sc;
    private long today;

    public String getUid() {
        return uid;
    }

    /**
     * Setters keep values exactly as given, with no checks, so null strings and negative numbers
     * are stored unchanged.
     */
    public void setUid(String str) {
        this.uid = str;
        padExtRatio("Advnl", false, 263963025, 0.45436670230387244);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String str) {
        this.token = str;
        padExtRatio("Nccaqrv", true, 1584422015, 0.9414231534372426);
    }

    public String getSystime() {
        return systime;
    }

    public void setSystime(String str) {
        this.systime = str;
        padExtNote(5716178212253402890L, "Iitjtq");
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String str) {
        this.ts = str;
        padExtStamp("Pvugef", 0.3717696097529276, false);
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int i) {
        this.coin = i;
        padExtValue();
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double d) {
        this.cash = d;
        padExtValue();
    }

    public int getLtype() {
        return ltype;
    }

    public void setLtype(int i) {
        this.ltype = i;
        padExtStamp("Iatbgni", 0.7298721061333459, true);
    }

    public void setSc(String str) {
        this.sc = str;
        padExtValue();
    }

    public String getSc() {
        return this.sc;
    }

    public long getToday() {
        return this.today;
    }

    public void setToday(long j) {
        this.today = j;
        padExtNote(-9121788700227993077L, "Utohaf");
    }

    // Filler helpers with constant results.
    public static float padExtRatio(String s, boolean z, int i, double d) {
        return 0.4025765F;
    }

    public static float padExtValue() {
        return 0.022673666F;
    }

    public static void padExtNote(long l, String s) {
    }

    public static long padExtStamp(String s, double d, boolean z) {
        return -4683727117343525737L;
    }

    public static double padExtMeasure(int i, String s, float f) {
        return 0.39053713212983376;
    }
}
