// Stand-in for the plugin framework's class-name helper (RePlugin, not served by any registry):
// a class belongs to an installed plugin when that plugin's name is a package prefix of it.
package loader.runtime.util;

import com.qihoo360.replugin.RePlugin;

public class ClassNames {

    /** The installed plugin owning className (longest matching name), or null for host classes. */
    public static String getPluginName(String className) {
        if (className == null) {
            return null;
        }
        String prefix = className;
        for (int dot = prefix.lastIndexOf('.'); dot > 0; dot = prefix.lastIndexOf('.')) {
            prefix = prefix.substring(0, dot);
            if (RePlugin.getPluginInfo(prefix) != null) {
                return prefix;
            }
        }
        return null;
    }
}
