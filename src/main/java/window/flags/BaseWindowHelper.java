package window.flags;

/**
 * Base of the per-ROM notch implementations.
 */
public abstract class BaseWindowHelper implements WindowFlagHelper {
}
