/*
 * Callback contract that adds a completion signal, onAdComplete, to the result callback it
 * extends.
 */
package app.ads;

public interface AdCloseListener extends AdResultListener {


    void onAdComplete();
}
