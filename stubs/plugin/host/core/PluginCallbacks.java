// Stand-in for RePlugin's host event callbacks (not served by any registry): the host overrides
// these to open plugin activities; by default nothing is handled.
package plugin.host.core;

import android.content.Context;
import android.content.Intent;

public class PluginCallbacks {
    protected final Context context;

    public PluginCallbacks(Context context) {
        this.context = context;
    }

    public boolean startPluginActivity(Context context, String plugin, Intent intent, int requestCode) {
        return false;
    }

    public boolean resolvePluginActivity(Context context, String plugin, Intent intent, int requestCode) {
        return false;
    }
}
