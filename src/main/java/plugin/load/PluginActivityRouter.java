/*
 * Routes plugin activity launches through LoadPluginActivity.open. Starting and resolving both
 * pass the plugin name and intent on, return its result and ignore the request code.
 */
package plugin.load;

import android.content.Context;
import android.content.Intent;

import plugin.host.core.PluginCallbacks;

import vip.plugin.load.LoadPluginActivity;

public class PluginActivityRouter extends PluginCallbacks {

    public PluginActivityRouter(Context context) {
        super(context);
    }

    @Override
    public boolean startPluginActivity(Context context, String plugin, Intent intent, int requestCode) {
        return LoadPluginActivity.open(context, plugin, intent);
    }

    @Override
    public boolean resolvePluginActivity(Context context, String plugin, Intent intent, int requestCode) {
        return LoadPluginActivity.open(context, plugin, intent);
    }
}
