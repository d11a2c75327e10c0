/*
 * Holds home-page settings in two groups: check-in values (remaining count, open and closable
 * state, coin list, countdown, times, kept days, auto and done flags) and first-visit or display
 * values (first countdown, reward, title, status, notices and several display flags). Most members
 * are plain getters and setters. A few setters also call markCheckinChanged or markSettingChanged,
 * which only return constants and keep no change state. getCountdown falls back to a default, and
 * npVideoType is read through two boolean checks.
 */
package app.reward.sdk.storage;

import java.util.List;

/**
 * 首页配置
 */
public class QfqHomeSettingModel {

    /**
     * Check-in settings; the coin list is kept as given and may be null until set.
     */
    private int checkinRemain;
    private boolean checkinIsOpen;
    private int checkinCloseAble;
    private List<Integer> checkinCoinList;
    private int checkinCountdown;
    private int checkinTimes;
    private int checkinKeepDays;
    private int checkinFromGeneral;
    private boolean ischeckin;
    private boolean isautocheckin;


    /**
     * First-visit and display settings, plus the notice list and npVideoType.
     */
    private int firstCountdown;
    private boolean isAutoGetVideo;
    private boolean isDisplayRPBtn;
    private boolean isAutoEjectWindow;
    private int firstStatus;
    private int countdown;
    private List<QfqNoticeModel> noticeList;
    private int firstReward;
    private String firstTitle;
    private int npVideoType;


    public int getCheckinRemain() {
        return checkinRemain;
    }

    public void setCheckinRemain(int i) {
        this.checkinRemain = i;
        // markCheckinChanged only returns a constant, so this setter's effect is just the field
        // assignment.
        markCheckinChanged();
    }

    public int getCheckinCloseAble() {
        return checkinCloseAble;
    }

    public void setCheckinCloseAble(int i) {
        this.checkinCloseAble = i;
    }

    public boolean isCheckinIsOpen() {
        return checkinIsOpen;
    }

    public void setCheckinIsOpen(boolean z) {
        this.checkinIsOpen = z;
    }

    public List<Integer> getCheckinCoinList() {
        return checkinCoinList;
    }

    public void setCheckinCoinList(List<Integer> list) {
        this.checkinCoinList = list;
        markCheckinChanged();
    }

    public int getCheckinCountdown() {
        return checkinCountdown;
    }

    public void setCheckinCountdown(int i) {
        this.checkinCountdown = i;
        markCheckinChanged();
    }

    public int getCheckinTimes() {
        return checkinTimes;
    }

    public void setCheckinTimes(int i) {
        this.checkinTimes = i;
    }

    public int getCheckinKeepDays() {
        return checkinKeepDays;
    }

    public void setCheckinKeepDays(int i) {
        this.checkinKeepDays = i;
        // markSettingChanged ignores its flag and returns true, so the true or false passed by
        // each setter has no effect.
        markSettingChanged(false);
    }

    public int getCheckinFromGeneral() {
        return checkinFromGeneral;
    }

    public void setCheckinFromGeneral(int i) {
        this.checkinFromGeneral = i;
        markSettingChanged(true);
    }

    public boolean isIscheckin() {
        return ischeckin;
    }

    public void setIscheckin(boolean z) {
        this.ischeckin = z;
    }

    public boolean isIsautocheckin() {
        return isautocheckin;
    }

    public void setIsautocheckin(boolean z) {
        this.isautocheckin = z;
    }

    public int getFirstCountdown() {
        return firstCountdown;
    }

    public void setFirstCountdown(int i) {
        this.firstCountdown = i;
    }

    public boolean isAutoGetVideo() {
        return isAutoGetVideo;
    }

    public void setAutoGetVideo(boolean z) {
        this.isAutoGetVideo = z;
    }

    public boolean isDisplayRPBtn() {
        return isDisplayRPBtn;
    }

    public void setDisplayRPBtn(boolean z) {
        this.isDisplayRPBtn = z;
    }

    public boolean isAutoEjectWindow() {
        return isAutoEjectWindow;
    }

    public void setAutoEjectWindow(boolean z) {
        this.isAutoEjectWindow = z;
        markSettingChanged(false);
    }

    public int getFirstStatus() {
        return firstStatus;
    }

    public void setFirstStatus(int i) {
        this.firstStatus = i;
    }

    /**
     * Non-positive values fall back to 8: a stored 0 or −3 yields 8, while 5 yields 5.
     */
    public int getCountdown() {
        return countdown <= 0 ? 8 : countdown;
    }

    public List<QfqNoticeModel> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<QfqNoticeModel> list) {
        this.noticeList = list;
    }

    public int getFirstReward() {
        return firstReward;
    }

    public void setFirstReward(int i) {
        this.firstReward = i;
        markSettingChanged(false);
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String str) {
        this.firstTitle = str;
        markSettingChanged(false);
    }

    /**
     * npVideoType 2 means full-screen video here and 3 means no video for new users; any other
     * value makes both checks false.
     */
    public boolean isShowFullScreenVideo() {
        return this.npVideoType == 2;
    }

    public boolean isNoVideo4NewCommer() {
        return this.npVideoType == 3;
    }

    // Filler helpers with constant results.
    public static double markCheckinChanged() {
        return 0.06827129382113117;
    }

    public static boolean markSettingChanged(boolean z) {
        return true;
    }

    /**
     * One name/value notice entry in noticeList; its setters store the string and call helpers
     * with constant results.
     */
    public static class QfqNoticeModel {
        private String name;
        private String value;

        public String getName() {
            return this.name;
        }

        public void setName(String str) {
            this.name = str;
            noticeRatio(-8468939934350197723L, true);
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String str) {
            this.value = str;
            noticeLabel(-462378211, "Snltfsae");
        }

        // Filler helpers with constant results.
        public static double noticeRatio(long l, boolean z) {
            return 0.10736827300564988;
        }

        public static String noticeLabel(int i, String s) {
            return "Fkgopm";
        }

        public static float noticeWeight(String s) {
            return 0.085876346F;
        }
    }
}
