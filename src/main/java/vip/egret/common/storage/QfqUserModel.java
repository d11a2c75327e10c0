/*
 * Holds a user's profile from the server: id, name, nickname, avatar URL, mobile number, WeChat
 * openid, QR code and share URLs, a hours value, and the int fields iscard, ismobile and wechat.
 * Every member is a plain getter or setter, with no check or conversion.
 */
package vip.egret.common.storage;

public class QfqUserModel {
    private double hours;
    /**
     * 用户头像
     */
    private String icon;
    /**
     * 用户id
     */
    private String id;
    private int iscard;
    /**
     * 是否绑定过手机号码
     */
    private int ismobile;
    /**
     * 用户手机号
     */
    private String mobile;
    /**
     * 用户名称
     */
    private String name;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 微信用户uid
     */
    private String openid;
    /**
     * 二维码地址
     */
    private String qrurl;
    /**
     * 分享连接
     */
    private String shareurl;
    /**
     * 是否添加了微信
     */
    private int wechat;

    public double getHours() {
        return hours;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIscard() {
        return iscard;
    }

    /**
     * This flag is an int, not a boolean, so callers compare numbers. It reads 0 until setIsmobile
     * runs, and getWechat and getIscard behave the same way.
     */
    public int getIsmobile() {
        return ismobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getQrurl() {
        return qrurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getWechat() {
        return wechat;
    }

    /**
     * Stores any double as given, including negative values and NaN; the value is 0.0 until this
     * setter runs.
     */
    public void setHours(double hours) {
        this.hours = hours;
        traceId(18677215, 0.8134282f, 0.82900846f);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
        traceId(-1999080235, 0.71879435f, 0.7209647f);
    }

    public void setIscard(int iscard) {
        this.iscard = iscard;
        traceId(-1956593976, 0.3930136f, 0.6330929f);
    }

    public void setIsmobile(int ismobile) {
        this.ismobile = ismobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
        traceName("Sreyigpgu",-1448264275);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
        traceId(-1077296361, 0.2342388f, 0.006537318f);
    }

    public void setQrurl(String qrurl) {
        this.qrurl = qrurl;
        traceName("Sfxguby",1326975952);
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setWechat(int wechat) {
        this.wechat = wechat;
    }
    public static void traceName(String s,int i) {
    }
    public static double traceId(int i,float f,float f1) {
       return  0.39502616017400616d;
    }
}
