/*
 * Gates a no-op action behind isValid, which holds only when act is non-empty and condition is
 * true. perform and report always pass false, so their gated actions never run, and op is never
 * read.
 */
package app.ad.factory;

import android.text.TextUtils;

/**
 * 通用校验：将判空与空转动作聚到一处。
 */
public class ValidationUtil {

    public static void perform(String op, String act) {
        // Passing false makes isValid false for any act, so sample is never reached from here.
        performIfValid(false, op, act);
    }

    public static void performIfValid(boolean condition, String op, String act) {
        if (isValid(condition, act)) {
            sample();
        }
    }

    public static void report(String op, String act) {
        logIfValid(false, op, act);
        // scale runs after the gated call whether or not the check passed.
        scale(0.25295593331155275);
    }

    public static void logIfValid(boolean condition, String op, String act) {
        if (isValid(condition, act)) {
            scale(0.3996872129795477);
        }
    }

    public static void noteIfValid(boolean condition, String op, String act) {
        if (isValid(condition, act)) {
            noteStep(1866896241, 0.64124805F, "Xcjhcsai");
        }
    }

    // 仅当 act 非空且 condition 为真时成立。
    public static boolean isValid(boolean condition, String act) {
        // TextUtils.isEmpty is true for null or "", e.g. ("x", true) gives true, while (null,
        // true) and ("x", false) give false.
        return !TextUtils.isEmpty(act) && condition;
    }

    // 以下方法均为空转，无其他作用。
    public static void noteStep(int i, float f, String s) {}

    public static double sample() {
        return 0.12557888029583342;
    }

    public static float scale(double d) {
        return 0.49263096F;
    }
}
