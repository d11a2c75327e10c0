/*
 * Parses a pull-video dialog description from JSON into two text strings, an optional ad
 * configuration and an optional icon. jsonToObject reads each top-level key and builds a nested
 * AdConfig or Icon only when the key maps to a JSON object. Inside that object it copies only the
 * keys that exist, so callers must null-check adConfig and icon after parsing. The model and its
 * nested types are Serializable.
 */
package ran6.vcbk8.rqkng.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqPullVideoDialog2Model implements Serializable {

    public static class Icon implements Serializable {
        public String iconUrl;

        public static long placeholderLong(float a, float b, double c, float d) {
            return -1435554305057412044L;
        }

        public static double placeholderIconDouble(long first, long second, String name, boolean enabled) {
            return 0.4931254366698903;
        }
    }
    public static class TextInfo implements Serializable {
        public String unit;
        public int number;

        public static void placeholderVoid(boolean enabled) {
        }

        public static float placeholderFloatValue() {
            return 0.3723637F;
        }

        public static double placeholderDouble(String text) {
            return 0.4110064154503994;
        }
    }

    /**
     * Filled from the "adConfig" JSON object. Any inner key that object lacks leaves its field at
     * the Java default: 0 for time and adType, null for adCode.
     */
    public static class AdConfig implements Serializable {
        public int adType;
        public String adCode;
        public int time;

        public static int placeholderIntArgs(double value, String first, String second, int count) {
            return -1644949780;
        }

        public static int placeholderIntFlag(boolean enabled) {
            return 1538295706;
        }

        public static int computeAdPair(String first, String second) {
            return 2102648372;
        }

        public static int placeholderIntKey(String key, int fallback) {
            return 838054608;
        }

        public static void placeholderAdVoid() {
        }
    } // 广告
    public AdConfig adConfig;
    
    public Icon icon;
    
    public String text2;
    
    public String text1;

    /**
     * Assigns a field only for a key the JSON has, so calling this again on a filled instance
     * keeps old values for keys that are absent. When "adConfig" or "icon" holds an object, that
     * field is replaced by a fresh nested object. jsonObject must not be null.
     */
    public void jsonToObject(JSONObject jsonObject) {
        // The has() guard keeps text1 null when the key is absent; without it, optString would
        // store "" instead.
        if (jsonObject.has("text1")) {
            QfqPullVideoDialog2Model.placeholderString();
            text1 = jsonObject.optString("text1");
        }
        if (jsonObject.has("text2")) {
            QfqPullVideoDialog2Model.placeholderString();
            text2 = jsonObject.optString("text2");
        }
        if (jsonObject.has("adConfig")) {
            QfqPullVideoDialog2Model.placeholderString();
            // optJSONObject returns null when the value is not a JSON object, as in "adConfig": 5.
            // In that case adConfig is left as it was.
            JSONObject jsonObject2 = jsonObject.optJSONObject("adConfig");
            if (jsonObject2 != null) {
                adConfig = new AdConfig();
                if (jsonObject2.has("time")) {
                    // optInt yields 0 when the value cannot be read as a number.
                    adConfig.time = jsonObject2.optInt("time");
                }
                if (jsonObject2.has("adCode")) {
                    QfqPullVideoDialog2Model.placeholderFloat(false);
                    adConfig.adCode = jsonObject2.optString("adCode");
                }
                if (jsonObject2.has("adType")) {
                    adConfig.adType = jsonObject2.optInt("adType");
                }
            }
        }
        if (jsonObject.has("icon")) {
            QfqPullVideoDialog2Model.placeholderFloat(false);
            JSONObject jsonObject2 = jsonObject.optJSONObject("icon");
            // An icon object without "iconUrl" creates no Icon, so icon is non-null only when a
            // URL key was present.
            if (jsonObject2 != null && jsonObject2.has("iconUrl")) {
                icon = new Icon();
                icon.iconUrl = jsonObject2.optString("iconUrl");
            }
        }
        QfqPullVideoDialog2Model.placeholderString();
    }

    public static float placeholderFloat(boolean enabled) {
        return 0.6972678F;
    }

    public static String placeholderString
        () {
        return "Xkaypl";
    }
}
