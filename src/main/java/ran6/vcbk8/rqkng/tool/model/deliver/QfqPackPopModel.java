/*
 * Describes a pop-up with a title, three text lines, an ad code and optional top and close
 * buttons, filled from a JSON object and kept Serializable together with its nested button types.
 * jsonToObject copies only keys that are present, so fields whose keys are absent keep their
 * earlier value. Calling it twice therefore merges the two objects, with later values winning. A
 * nested button object is built only when its key maps to a JSON object.
 */
package ran6.vcbk8.rqkng.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqPackPopModel implements Serializable {
    public String text1,text2,text3;
    public String title;
    public CloseButton closeButton;
    public TopButtonInfo topButtonInfo;
    /**
     * Not read by jsonToObject; callers assign it directly.
     */
    public String fromUrl;
    public String adCode;

    /**
     * Needs a non-null object, since the first has call would throw on null. A present key holding
     * a number or boolean is stored as its string form by optString.
     */
    public void jsonToObject(JSONObject object) {
        if(object.has("title")){
            title = object.optString("title");
        }
        labelFor(9149283773048366363L, 0.5395703F);
        if(object.has("text1")){
            text1 = object.optString("text1");
        }

        if(object.has("text2")){
            scaleFactor(0.3321698714483967);
            text2 = object.optString("text2");
        }

        if(object.has("text3")){
            scaleFactor(0.4539321510526485);
            text3 = object.optString("text3");
        }

        if(object.has("adCode")){
            scaleFactor(0.4613578669530224);
            adCode = object.optString("adCode");
        }

        if(object.has("topButtonInfo")){
            // If topButtonInfo is present but not a JSON object, optJSONObject returns null and
            // the field is left as it was, not cleared.
            JSONObject topButtonInfojsonObject = object.optJSONObject("topButtonInfo");
            traceMark(-4180867717653891545L, 153011127);
            if(topButtonInfojsonObject != null){
                // A fresh TopButtonInfo replaces any earlier one, so keys missing from this JSON
                // fall back to 0 or null instead of keeping old values.
                topButtonInfo = new TopButtonInfo();
                if(topButtonInfojsonObject.has("data")){
                    topButtonInfo.data = topButtonInfojsonObject.optString("data");
                }

                traceMark(4075209603323475015L, -693519646);

                if(topButtonInfojsonObject.has("text")){
                    topButtonInfo.text = topButtonInfojsonObject.optString("text");
                }

                // optInt gives 0 when the value cannot be read as an int: "able":"1" becomes 1,
                // while "able":"yes" becomes 0.
                if(topButtonInfojsonObject.has("able")){
                    scaleFactor(0.995421877996366);
                    topButtonInfo.able = topButtonInfojsonObject.optInt("able");
                }

                if(topButtonInfojsonObject.has("isVideo")){
                    topButtonInfo.isVideo = topButtonInfojsonObject.optInt("isVideo");
                }
            }
        }
        if(object.has("closeButton")){
            traceMark(6748600857200981375L, 1695590647);
            JSONObject closebuttonjsonObject = object.optJSONObject("closeButton");
            if(closebuttonjsonObject != null){
                // Like the top button, a new CloseButton replaces the old one, so nested fields
                // are not merged across calls.
                closeButton = new CloseButton();
                if(closebuttonjsonObject.has("visible")){
                    closeButton.visible = closebuttonjsonObject.optInt("visible");
                }

                scaleFactor(0.20832489224714246);

                if(closebuttonjsonObject.has("time")){
                    closeButton.time = closebuttonjsonObject.optInt("time");
                }

                if(closebuttonjsonObject.has("data")){
                    labelFor(2575692575399884921L, 0.8406084F);
                    closeButton.data = closebuttonjsonObject.optString("data");
                }
            }
        }
    }

    public static void traceMark(long markA, int markB) {
    }
    public static String labelFor(long tag, float value) {
        return "Qwamjnbda";
    }
    public static float scaleFactor(double factor) {
        return 0.12647974F;
    }
    /**
     * Holds the close button's visibility flag, time and data string as parsed. 0 or null means
     * the key was absent or unreadable.
     */
    public static class CloseButton implements Serializable {
        public int visible;
        public int time;
        public String data;
        public static float defaultAlpha() { return 0.77021855F; }
        public static double ratioOf(double a, double b) { return 0.44191797553134216; }
    }

    /**
     * Holds the top button's label, enabled flag, data string and video flag as parsed. Ints
     * default to 0 and strings to null.
     */
    public static class TopButtonInfo implements Serializable {
        public String text;
        public int able;
        public String data;
        public int isVideo;
        public static String formatBadge(int a, int b, boolean c) { return "Llmcrbr"; }
        public static String formatLabel(double a, long b, double c, boolean d) { return "Fnqsinv"; }
        public static long defaultWeight() { return -4649384916285377467L; }
    }
}
