/*
 * Generic envelope pairing a payload of type T with a status code, a message and a QfqExtModel of
 * extra values; callers choose T for each response.
 */
package app.reward.sdk.storage;

/**
 * base model
 */
public class QfqBaseDataModel<T> {

    public T model;
    public int status;
    public QfqExtModel ext;
    public String msg;

    // Filler helpers with constant results.
    public static String padBaseLabel(double d) {
        return "Rplhl";
    }

    public static boolean padBaseCheck(String s, boolean z) {
        return false;
    }

    public static double padBaseRatio(String s, double d) {
        return 0.5643641735195275;
    }

}
