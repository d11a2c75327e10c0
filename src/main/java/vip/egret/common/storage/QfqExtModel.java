/*
 * Holds the extra values carried in each QfqBaseDataModel reply: cash as a double, a coin count, a
 * permission type, uid, token, and the fields sc, systime, today and ts. Every member is a plain
 * getter or setter, and no value is checked or converted.
 */
package vip.egret.common.storage;

/**
 * Every field keeps its Java default (0, 0.0 or null) until its setter runs, so reading an unset
 * token or uid gives null.
 */
public class QfqExtModel {
    /**
     * 用户金钱
     */
    private double cash;
    /**
     * 用户金币
     */
    private int coin;
    /**
     * 用户权限
     */
    private int ltype;
    private String sc;
    private String systime;
    private long today;
    private String token;
    private String ts;
    /**
     * 用户id
     */
    private String uid;

    /**
     * cash is a double, so sums of amounts carry binary rounding. For example, adding 0.1 and 0.2
     * gives 0.30000000000000004, and totals need rounding before display.
     */
    public double getCash() {
        return cash;
    }

    public int getCoin() {
        return coin;
    }

    public int getLtype() {
        return ltype;
    }

    public String getSc() {
        return sc;
    }

    public String getSystime() {
        return systime;
    }

    public long getToday() {
        return today;
    }

    public String getToken() {
        return token;
    }

    public String getTs() {
        return ts;
    }

    public String getUid() {
        return uid;
    }

    public void setCash(double cash) {
        this.cash = cash;
        traceAmount(0.60340697f , -3390981213733142998L, 0.24051554699218813d);
    }

    public void setCoin(int coin) {
        this.coin = coin;
        traceAmount(0.6283815f , -1369985442199053414L, 0.9834972089699091d);
    }

    public void setLtype(int ltype) {
        this.ltype = ltype;
        traceAmount(0.13701075f , -1970860689868304353L, 0.30099146862361637d);
    }

    public void setSc(String sc) {
        this.sc = sc;
        markField("Mrpns",4643390883844489157L,0.65562165f,0.055590521959890005d);
    }

    public void setSystime(String systime) {
        this.systime = systime;
        traceAmount(0.50484145f , -3089371801544329937L, 0.07600366421159366d);
    }

    public void setToday(long today) {
        this.today = today;
        markField( "Moamjlu", -5469145630896876129L, 0.052683532f, 0.9398560480145058d);
    }

    public void setToken(String token) {
        this.token = token;
        markField("Cuuodai", -176423083032402346L, 0.5130038f, 0.023399369234199496d);
    }

    public void setTs(String ts) {
        this.ts = ts;
        markField("Ufibgmfk", 2722960367596741393L, 0.0763877f, 0.23453474325499168d);
    }

    public void setUid(String uid) {
        this.uid = uid;
        markField("Mxklx",-3080801878014236485L, 0.65357274f, 0.3917447705342766d);
    }

    public static float traceAmount(float f,long l,double d) {
       return  0.63314223f;
    }
    public static boolean markField(String s,long l,float f,double d) {
       return  false;
    }
}
