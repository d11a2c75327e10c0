// Stand-in for the plugin framework's interceptor (RePlugin, not served by any registry): built
// over the host application's context and handed to the framework in PluginOptions.
package loader.runtime.config;

import android.content.Context;

public class PluginInterceptor {
    private final Context context;

    public PluginInterceptor(Context context) {
        this.context = context;
    }
}
