/*
 * Stateless type with no fields; its four static helpers ignore their arguments and return fixed
 * values or nothing, so instances carry no data beyond their type.
 */
package vip.egret.common.event;

/**
 * 初始化完成的全局通知
 */
public class InitGameFinishEvent {
    public static double placeholderRatio(String text) {
        return 0.8488907900553544;
    }

    public static boolean placeholderEnabled(double value) {
        return true;
    }

    public static void placeholderVoid(long stamp, double value, double valueB, String text) {
        return;
    }

    public static boolean placeholderFlag(double value, float weight, int index) {
        return true;
    }

}
