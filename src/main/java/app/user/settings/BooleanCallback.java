package app.user.settings;

/**
 * Single-method callback that reports a true or false result.
 */
public interface BooleanCallback {
    void onResult(boolean result);
}
