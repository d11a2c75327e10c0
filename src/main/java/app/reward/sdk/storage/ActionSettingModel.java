/*
 * Holds one action's settings: a name, a package name, a URL and an extra JSONObject; TabItemModel
 * references it through actionSetting.
 */
package app.reward.sdk.storage;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 动作配置
 */
public class ActionSettingModel {

    public String name;
    /**
     * The JSON key is "package", a reserved word in Java, so Gson maps it onto packageName.
     */
    @SerializedName("package")
    public String packageName;
    public String url;
    public JSONObject ext;

    // Filler helpers with constant results.
    public static void padActionIdle() {
    }

    public static void padActionEmpty() {
    }

    public static String padActionLabel(float f, int i) {
        return "Wfxtegvvy";
    }

    public static int padActionCode(boolean z, boolean z1) {
        return -856064289;
    }

    public static String padActionName() {
        return "Vagiufm";
    }
}
