package vip.egret.common.storage;

/**
 * Holds only static helpers. traceValues does nothing, and resolveCode always returns one fixed
 * value.
 */
public class EgretRequest$1 {

    public static void traceValues(float f, float f1, double d) {
    }

    public static int resolveCode(int n) {
        return 1403398563;
    }
}
