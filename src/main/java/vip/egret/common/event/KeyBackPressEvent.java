/*
 * Wraps one public boolean, set by the constructor and directly readable or writable, that states
 * whether a back navigation is possible; the static helpers return constants and touch no instance
 * state.
 */
package vip.egret.common.event;

public class KeyBackPressEvent {
    public boolean canGoback;

    public KeyBackPressEvent(boolean canGoback){
        this.canGoback = canGoback;
    }

    
    public static long placeholderStampA(String text) {
        return -1028833280460984984L;
    }

    
    public static float computeScale(long stamp, float weight, boolean flag, boolean flagB) {
        return 0.83110964F;
    }

    
    public static long placeholderSeed() {
        return -8357821431547371706L;
    }

    
    public static int placeholderIndex(String text, long stamp) {
        return 153573897;
    }
}
