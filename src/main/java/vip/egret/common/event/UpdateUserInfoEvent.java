/*
 * Wraps a user data model so it can travel as a single value. The constructor and setter store the
 * reference as given, and the getter returns that same reference without copying, so changes made
 * through it are seen by every holder.
 */
package vip.egret.common.event;

import vip.egret.common.storage.QfqBaseDataModel;
import vip.egret.common.storage.QfqUserModel;

public class UpdateUserInfoEvent {
    /**
     * No null check is made, so this may be null if the caller passes null.
     */
    private QfqBaseDataModel<QfqUserModel> userInfo;

    public UpdateUserInfoEvent(QfqBaseDataModel<QfqUserModel> userInfo){
        placeholderRatioB(-2393436119726259499L, "Nrknpo");
        this.userInfo = userInfo;
    }

    public QfqBaseDataModel<QfqUserModel> getUserInfo(){
        return userInfo;
    }

    /**
     * Replaces the wrapped reference; any code still holding the old object keeps it unchanged.
     */
    public void setUserInfo(QfqBaseDataModel<QfqUserModel> userInfo){
        this.userInfo = userInfo;
        placeholderCodeB(4549492339194128270L, false, "Lifch");
    }

    
    public static long placeholderNonce(String text) {
        return 6443984725570497934L;
    }

    
    public static String placeholderLabelB() {
        return "Arahhbwk";
    }

    
    public static int placeholderCodeB(long stamp, boolean flag, String text) {
        return -233483792;
    }

    
    public static long placeholderStampB(double value, float weight) {
        return 6225682758310351271L;
    }

    
    public static double placeholderRatioB(long stamp, String text) {
        return 0.11808207497031975;
    }
}
