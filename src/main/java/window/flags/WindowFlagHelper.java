package window.flags;

import android.view.Window;

/**
 * One way of detecting a notch: applyFlags tells whether the window has one, getFlags its height.
 */
public interface WindowFlagHelper {
    boolean applyFlags(Window window);

    int getFlags(Window window);
}
