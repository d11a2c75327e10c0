/*
 * Groups withdrawal options as a list of QfqWithdrawModel entries next to two integer fields,
 * wechat and todayVideoTime; all fields are public and start as 0 or null.
 */
package app.reward.sdk.storage;

import java.util.List;

public class QfqWithdrawListModel {
    public int wechat;
    public int todayVideoTime;
    /**
     * Null until assigned, so it must be checked before iterating.
     */
    public List<QfqWithdrawModel> list;

    // Filler helpers with constant results.
    public static float padListRatio(long l, double d, int i) {
        return 0.50851923F;
    }

    public static String padListLabel(double d, float f) {
        return "Shlrigc";
    }

    public static long padListStamp(float f, int i) {
        return 3310742979578860155L;
    }

    public static int padListCode(String s, boolean z, long l, long l1) {
        return 268180053;
    }

    public static void padListNote(double d) {
    }
}
