/*
 * Extends the close callbacks with a separate onAdSkip signal, so a skipped ad can be told apart
 * from a completed one.
 */
package app.ads;

public interface AdDismissListener extends AdCloseListener {
    void onAdSkip();
}
