/*
 * Single-method callback that hands a boolean result back to its caller.
 */
package analytics.sensors;

public interface BoolCallback {

    void onResult(boolean result);
}
