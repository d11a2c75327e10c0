// Stand-in for the plugin framework's start-up options (RePlugin, not served by any registry):
// the settings the host application hands over in attachBaseContext.
package loader.runtime.config;

import plugin.host.core.PluginCallbacks;

public class PluginOptions {
    private boolean enabled;
    private PluginCallbacks router;
    private PluginInterceptor interceptor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRouter(PluginCallbacks router) {
        this.router = router;
    }

    public void setInterceptor(PluginInterceptor interceptor) {
        this.interceptor = interceptor;
    }
}
