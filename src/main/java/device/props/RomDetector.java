package device.props;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import app.ad.factory.DeviceUtils;

/**
 * Tells which ROM the device runs, by manufacturer, for the notch checks.
 */
public class RomDetector {
    private static final RomDetector INSTANCE = new RomDetector();
    private final String manufacturer = Build.MANUFACTURER.trim().toUpperCase();

    public static RomDetector getInstance() {
        return INSTANCE;
    }

    public boolean isHuawei() {
        return manufacturer.contains("HUAWEI");
    }

    public boolean isXiaomi() {
        return manufacturer.contains("XIAOMI");
    }

    public boolean isVivo() {
        return DeviceUtils.isVivoOs();
    }

    public boolean isOppo() {
        return manufacturer.contains("OPPO") || manufacturer.contains("REALME");
    }

    /** Whether the system declares a built-in display cutout in its config. */
    public boolean hasCutoutConfig() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id > 0 && !TextUtils.isEmpty(res.getString(id));
    }
}
