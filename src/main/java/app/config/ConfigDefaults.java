/*
 * Subclass of ConfigBase whose static helpers return constants and ignore their arguments; the
 * source constructor passes its source to ConfigBase.
 */
package app.config;

public class ConfigDefaults extends ConfigBase {

	public ConfigDefaults(ConfigSource source) {
		super(source);
		defaultCode();
	}

	public ConfigDefaults() {
		super();
	}

	public static boolean isEnabled() {
		return false;
	}

	public static int defaultCode() {
		return -1651755873;
	}

	public static float scaleFor(String key) {
		return 0.3840341F;
	}

	public static void applyHint(String configValueName, float hintScale) {
		return;
	}

}
