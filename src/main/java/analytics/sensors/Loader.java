/*
 * Contract for loading that hands a ModelListener to implementations.
 */
package analytics.sensors;

public interface Loader {
    void load(ModelListener listener);
}
