package vip.qqf.common.module;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import vip.qqf.common.dto.QfqModuleConfig;

/**
 * One bottom-tab module built from a template entry.
 */
public interface IQfqModule {
    /**
     * Names of the activities (or plugins) over which no splash is shown.
     */
    Set<String> splashWhiteList = new HashSet<>();

    /**
     * Module classes registered by template name; they take precedence over the built-in ones.
     */
    Map<String, Class<? extends IQfqModule>> moduleMap = new HashMap<>();

    void init(Context context, QfqModuleConfig config);

    boolean isValid();

    QfqModuleConfig getConfig();

    /**
     * Adds the module's page to the host screen, hidden or shown.
     */
    void attachFragment(Context context, boolean hidden);

    /**
     * selected: the tab became the current one (true) or stopped being it (false); self: the
     * user clicked it.
     */
    void onModuleSelected(Context context, boolean selected, boolean self);

    void statistics(boolean click);

    boolean isShowing();
}
