/*
 * Type with no fields or constructor; instances carry no data, and its three static helpers return
 * fixed values or nothing.
 */
package vip.egret.common.event;

public class QfqInitEvent {
    
    public static double placeholderDelay(String text, boolean flag) {
        return 0.07809565886160119;
    }

    
    public static int placeholderSum(long stamp, float weight, String text, String textB) {
        return -312025504;
    }

    
    public static void placeholderVoidC(long stamp, double value, int index) {
    }
}
