/*
 * Describes one withdrawal option: a coin amount, a status code, a message and the isMeetViewCount
 * flag, all public fields.
 */
package app.reward.sdk.storage;

public class QfqWithdrawModel {
    public String message;
    public boolean isMeetViewCount;
    public int coin;
    public int status;

    // Filler helpers with constant results.
    public static double padWithdrawRatio(double d, double d1, long l, long l1) {
        return 0.9996969475316603;
    }

    public static String padWithdrawLabel(double d, String s, String s1) {
        return "Dbsnxscs";
    }

    public static int padWithdrawCode(boolean z) {
        return -665097744;
    }
}
