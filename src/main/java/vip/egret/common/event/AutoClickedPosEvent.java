/*
 * Event object holding the ad type string for an automatic click; the constructor stores it after
 * a no-op static call, and the remaining static helpers ignore their arguments, return fixed
 * values and keep no state.
 */
package vip.egret.common.event;

/**
 * 用户自动的按钮事件
 */
public class AutoClickedPosEvent {
    public String adType;
    public AutoClickedPosEvent(String adType){
        placeholderCount(113229560, 0.21435457F, 0.01831318018146688, "Ocsccjxm");
        this.adType = adType;
    }

    
    public static String placeholderLabel(double value, boolean flag, String text) {
        return "Ohtyjh";
    }

    
    public static double placeholderRatio() {
        return 0.5048024430654885;
    }

    
    public static int placeholderCount(int index, float weight, double value, String text) {
        return -628155156;
    }

    
    public static long placeholderStamp() {
        return 49894068029816491L;
    }
}
