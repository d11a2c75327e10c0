/*
 * Event holding one public, mutable boolean result flag that the constructor sets; the static
 * helpers take no part in it and each returns a fixed value or nothing.
 */
package vip.egret.common.event;

public class EgretGameInitResultEvent {
    public boolean success;
    public EgretGameInitResultEvent(boolean success) {
        this.success = success;
        placeholderText(2903773250423480591L);
    }


    
    public static void noopCode(int code) {
        return;
    }

    
    public static String placeholderText(long stamp) {
        return "Gugrn";
    }

    
    public static int computeHash(String text) {
        return -646472401;
    }

    
    public static long placeholderId(double value, boolean flag, boolean flagB) {
        return 3270704135790194187L;
    }

    
    public static int placeholderHash(float weight, double value) {
        return -1643261527;
    }
}
