/*
 * Subclasses the AndroidX FileProvider without overriding anything, so file URIs are served by the
 * library; the static helpers return fixed values.
 */
package app.ui.core.util;

import androidx.core.content.FileProvider;

public class QfqFileProvider extends FileProvider {
    public static boolean isEnabled() {
        return false;
    }

    public static long getDefaultTimeout(int index, double ratio, float scale, double weight) {
        return -6983944912458524774L;
    }

    public static long getMaxRetries() {
        return 6188288986276925332L;
    }
}
