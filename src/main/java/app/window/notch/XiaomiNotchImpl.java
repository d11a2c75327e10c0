package app.window.notch;

import android.view.Window;

import com.branefen.core.notch.XiaomiNotchStrategy;

import window.flags.BaseWindowHelper;

/**
 * Xiaomi notch detection, through {@link XiaomiNotchStrategy}.
 */
public class XiaomiNotchImpl extends BaseWindowHelper {
    private final XiaomiNotchStrategy strategy = new XiaomiNotchStrategy();

    @Override
    public boolean applyFlags(Window window) {
        return window != null && strategy.hasNotch(window.getContext());
    }

    @Override
    public int getFlags(Window window) {
        return applyFlags(window) ? strategy.getNotchHeight(window.getContext()) : 0;
    }
}
