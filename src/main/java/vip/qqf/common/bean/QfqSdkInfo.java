/*
 * Mutable holder for SDK setup values: app identity, channel, member id, on/off flags, several
 * integer settings and three loader objects. Callers fill it through the setters and read it
 * through the getters. No setter validates its input, so null strings and any int are stored as
 * given. Some setters also call noteChange or changeCode, which change no state.
 */
package vip.qqf.common.bean;

import vip.qqf.common.loader.QfqAdLoader;
import vip.qqf.common.loader.QfqDataLoader;
import vip.qqf.common.loader.QfqNetworkLoader;

public class QfqSdkInfo {
    private boolean adPopConfirm;
    private int adTurn;
    private String appChannel;
    private String appId;
    private String appName;
    private boolean appOpen;
    private String csjId;
    private boolean debug;
    private int exAdTurn;
    private String memberId;
    /**
     * The three loaders are transient, so serializers that honour the modifier, such as Java
     * serialization, skip them. A restored copy has null loaders until they are set again.
     */
    private transient QfqAdLoader qfqAdLoader;
    private transient QfqDataLoader qfqDataLoader;
    private transient QfqNetworkLoader qfqNetworkLoader;
    private int turn;

    public int getAdTurn() {
        return this.adTurn;
    }

    public String getAppChannel() {
        return this.appChannel;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getCsjId() {
        return this.csjId;
    }

    public int getExAdTurn() {
        return this.exAdTurn;
    }

    public String getMemberId() {
        return this.memberId;
    }

    /**
     * Returns null until setQfqAdLoader is called; the same holds for the other two loader
     * getters.
     */
    public QfqAdLoader getQfqAdLoader() {
        return this.qfqAdLoader;
    }

    public QfqDataLoader getQfqDataLoader() {
        return this.qfqDataLoader;
    }

    public QfqNetworkLoader getQfqNetworkLoader() {
        return this.qfqNetworkLoader;
    }

    public int getTurn() {
        return this.turn;
    }

    public boolean isAdPopConfirm() {
        return this.adPopConfirm;
    }

    public boolean isAppOpen() {
        return this.appOpen;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public void setAdPopConfirm(boolean adPopConfirm) {
        this.adPopConfirm = adPopConfirm;
        noteChange(980636315279614302L, "Rmranndv", false, 5218575088297149322L);
    }

    public void setAdTurn(int adTurn) {
        this.adTurn = adTurn;
        noteChange(2382709690928388863L, "Jqqipgd", false, -4250649492454239346L);
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        changeCode();
    }

    public void setAppId(String appId) {
        this.appId = appId;
        noteChange(8085218986022651510L, "Jjxaathrh", false, 6779280719648613710L);
    }

    public void setAppName(String appName) {
        this.appName = appName;
        changeCode();
    }

    public void setAppOpen(boolean appOpen) {
        this.appOpen = appOpen;
        noteChange(8935354770628484325L, "Arqxtw", true, -5328642205242631332L);
    }

    public void setCsjId(String csjId) {
        this.csjId = csjId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setExAdTurn(int exAdTurn) {
        this.exAdTurn = exAdTurn;
        noteChange(947906317572312408L, "Stmlo", false, 7698075909281425928L);
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
        noteChange(-5667085895578861528L, "Pryiy", true, 7303060694118205955L);
    }

    public void setQfqAdLoader(QfqAdLoader qfqAdLoader) {
        this.qfqAdLoader = qfqAdLoader;
        noteChange(1545672132921185177L, "Xlgnlhdch", true, 876178517377365517L);
    }

    public void setQfqDataLoader(QfqDataLoader qfqDataLoader) {
        this.qfqDataLoader = qfqDataLoader;
        noteChange(-7949859447891317053L, "Lhlcaf", false, 7406306216724631629L);
    }

    public void setQfqNetworkLoader(QfqNetworkLoader qfqNetworkLoader) {
        this.qfqNetworkLoader = qfqNetworkLoader;
        changeCode();
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }

    /**
     * noteChange has an empty body and changeCode returns a constant, so the setters that call
     * them behave as plain assignments.
     */
    public static void noteChange(long l, String s, boolean z, long l1) {
    }

    public static int changeCode() {
        return -1243512603;
    }
}
