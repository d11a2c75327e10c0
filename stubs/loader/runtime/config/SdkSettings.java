// Stand-in for the plugin framework's settings holder (RePlugin, not served by any registry): the
// host application stores its settings object here before the framework starts.
package loader.runtime.config;

public class SdkSettings {
    public static Object settings;
}
