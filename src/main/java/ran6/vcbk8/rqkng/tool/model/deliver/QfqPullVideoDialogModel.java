/*
 * Parses a pull-video dialog description from JSON into four optional parts: account info, ad
 * configuration, text info and an icon. jsonToObject checks each top-level key and builds the
 * nested object only when the key maps to a JSON object. It then copies just the inner keys that
 * exist, so absent keys keep Java defaults, or empty strings for the TextInfo texts. Callers read
 * the public fields directly after parsing and must null-check each part. All types are
 * Serializable.
 */
package ran6.vcbk8.rqkng.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqPullVideoDialogModel implements Serializable {

    /**
     * Filled from the "accountInfo" JSON object. visible keeps the raw int from JSON, and no
     * conversion to a boolean happens here.
     */
    public static class AccountInfo implements Serializable {
        public int visible;
        public String accountDesc;

        public static int placeholderAccountInt() {
            return -256831363;
        }

        public static String placeholderAccountString(boolean enabled, double a, double b) {
            return "Gincjfdlr";
        }

        public static float accountRatio(String label) {
            return 0.11411619F;
        }
    } // 账户
    public static class Icon implements Serializable {
        public String iconUrl;

        public static int placeholderIconInt() {
            return 1371177838;
        }

        public static int placeholderIconIntArg(int value) {
            return -34665879;
        }

        public static void placeholderIconVoid(long id, float f, String text) {
        }

        public static String placeholderIconString(int value) {
            return "Luxerbrm";
        }

        public static String placeholderIconName(float f, long id, String name, double value) {
            return "Jnxgfbmgc";
        }
    }
    public static class TextInfo implements Serializable {
        public String unit;
        public String preDesc;
        public int number;

        /**
         * Starts both texts as "" so a textInfo block lacking them yields empty strings rather
         * than null, while number stays 0. Example: {"textInfo":{"number":3}} gives preDesc "",
         * number 3 and unit "".
         */
        public TextInfo() {
            initTextFlag(true);
            preDesc = "";
            unit = "";
        }

        public static String placeholderTextString(float f, String text) {
            return "Pvovuliov";
        }

        public static void initTextFlag(boolean enabled) {
        }

        public static int placeholderTextInt(String first, double value, String second) {
            return -1184443457;
        }

        public static float textRatio(String label, long id) {
            return 0.7200415F;
        }
    }

    /**
     * Filled from the "adConfig" JSON object. Missing inner keys leave time and adType at 0 and
     * adCode null.
     */
    public static class AdConfig implements Serializable {
        public int adType;
        public String adCode;
        public int time;

        public static boolean placeholderAdFlag(String text, long id, float f, int count) {
            return false;
        }

        public static int placeholderAdInt(int value, long id, float f) {
            return -299495847;
        }

        public static boolean placeholderAdBool(int value, String text, double d, int count) {
            return true;
        }
    } // 广告
    public TextInfo textInfo;
    
    public AdConfig adConfig;
    
    public AccountInfo accountInfo;
    
    public Icon icon;

    /**
     * The four blocks write separate fields, so their order does not change the result. A block
     * whose key is missing, or whose value is not a JSON object, leaves that field untouched (null
     * on a fresh instance). jsonObject must not be null.
     */
    public void jsonToObject(JSONObject jsonObject) {
        if (jsonObject.has("accountInfo")) {
            QfqPullVideoDialogModel.placeholderDialogVoid(-3005030695490336296L, 0.832004409689353, 0.1462993F, 0.6826617524280827);
            JSONObject jsonObject2 = jsonObject.optJSONObject("accountInfo");
            // optJSONObject returns null for a JSON null or a non-object value, so no AccountInfo
            // is created in that case.
            if (jsonObject2 != null) {
                accountInfo = new AccountInfo();
                if (jsonObject2.has("visible")) {
                    QfqPullVideoDialogModel.placeholderDialogString(-925082092619941589L, "Dxlmknge", "Abuiavup", false);
                    // optInt gives 0 when "visible" is not numeric, which is the same value an
                    // absent key leaves.
                    accountInfo.visible = jsonObject2.optInt("visible");
                }
                if (jsonObject2.has("accountDesc")) {
                    accountInfo.accountDesc = jsonObject2.optString("accountDesc");
                }
            }
        }
        if (jsonObject.has("adConfig")) {
            QfqPullVideoDialogModel.placeholderDialogFlag("Hbsxu", "Iaphylsw");
            JSONObject jsonObject2 = jsonObject.optJSONObject("adConfig");
            if (jsonObject2 != null) {
                adConfig = new AdConfig();
                if (jsonObject2.has("time")) {
                    QfqPullVideoDialogModel.placeholderDialogString(-7500022766921141643L, "Xkcsiipve", "Sfqljxge", false);
                    adConfig.time = jsonObject2.optInt("time");
                }
                if (jsonObject2.has("adCode")) {
                    adConfig.adCode = jsonObject2.optString("adCode");
                }
                QfqPullVideoDialogModel.placeholderDialogVoid(-3820486388399836411L, 0.01704552492472755, 0.68025607F, 0.32252235021900544);
                if (jsonObject2.has("adType")) {
                    adConfig.adType = jsonObject2.optInt("adType");
                }
            }
        }
        QfqPullVideoDialogModel.placeholderDialogVoid(-7382123308077321283L, 0.1366056070518762, 0.19412625F, 0.950160259350642);
        if (jsonObject.has("textInfo")) {
            JSONObject jsonObject2 = jsonObject.optJSONObject("textInfo");
            if (jsonObject2 != null) {
                // The TextInfo constructor has already set preDesc and unit to "", so only the
                // keys present below overwrite them.
                textInfo = new TextInfo();
                if (jsonObject2.has("preDesc")) {
                    QfqPullVideoDialogModel.placeholderDialogVoid(-1137543705048971659L, 0.29490343801956564, 0.568062F, 0.7396084865265121);
                    textInfo.preDesc = jsonObject2.optString("preDesc");
                }
                if (jsonObject2.has("number")) {
                    textInfo.number = jsonObject2.optInt("number");
                }
                if (jsonObject2.has("unit")) {
                    QfqPullVideoDialogModel.placeholderUnitVoid();
                    textInfo.unit = jsonObject2.optString("unit");
                }
            }
        }
        QfqPullVideoDialogModel.placeholderDialogString(-7761401806071472215L, "Galtikrf", "Ebesrkyb", false);
        if (jsonObject.has("icon")) {
            JSONObject jsonObject2 = jsonObject.optJSONObject("icon");
            // An icon object without "iconUrl" produces no Icon, so a non-null icon means the URL
            // key existed.
            if (jsonObject2 != null && jsonObject2.has("iconUrl")) {
                icon = new Icon();
                QfqPullVideoDialogModel.placeholderIntFloat(-1168235793, 0.0751155F);
                icon.iconUrl = jsonObject2.optString("iconUrl");
            }
        }
        QfqPullVideoDialogModel.placeholderDialogFlag("Utpdl", "Avexenawb");
    }

    public static int placeholderIntFloat(int i, float f) {
        return -1058426379;
    }

    public static String placeholderDialogString(long id, String first, String second, boolean enabled) {
        return "Ujhwmqhco";
    }

    public static void placeholderDialogVoid(long id, double a, float b, double c) {
    }

    public static boolean placeholderDialogFlag(String first, String second) {
        return false;
    }

    public static void placeholderUnitVoid() {
    }
}
