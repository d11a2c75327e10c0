/*
 * Reports every feature as enabled, whatever id and rollout are passed.
 */
package feature.gate;

public final class FeatureGate {

    public static boolean isEnabled(int aggId, float rollout) {
        return true;
    }
}
