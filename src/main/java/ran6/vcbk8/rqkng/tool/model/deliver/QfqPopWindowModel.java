/*
 * Describes a pop-up window with reward and ad details plus up to six optional button or ad
 * sub-objects, filled from a JSON object and kept Serializable. jsonToObject copies each top-level
 * key only when it is present, so absent keys leave the field unchanged. It parses each sub-object
 * only when its key maps to a JSON object. Each parsed sub-object is a new instance, so its
 * missing keys become 0 or null instead of keeping earlier values. BottomButtonInfo and
 * BounceAdInfo are inner classes bound to the model that creates them; the other four are static
 * nested classes.
 */
package ran6.vcbk8.rqkng.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqPopWindowModel implements Serializable {
    public String coinDesc;
    public String adCode;
    public int adType;
    public String channel;
    public String taskId;
    public String actionId;
    public int noCache;

    public String iconUrl;
    public String fromUrl;
    public String rewardUnit;
    /**
     * Kept as text, not a number: optString stores a JSON number 50 as "50".
     */
    public String rewardCount;
    public String desc;
    //是否有奖励
    public int hasReward;
    public String title;

    public TopButtonInfo topButtonInfo;
    public CloseButton closeButton;
    public ExtraButton extraButton;
    public BottomButtonInfo bottomButtonInfo;
    public TopCloseButton topCloseButton;
    public BounceAdInfo bounceAdInfo;
    /**
     * Overwritten only when the JSON carries noIntercept.
     */
    public int noIntercept = 0;


    /**
     * Needs a non-null object. Scalars are handled first, then topButtonInfo, closeButton,
     * topCloseButton, extraButton, bottomButtonInfo and bounceAdInfo. Each key feeds its own
     * field, so the order does not change the result.
     */
    public void jsonToObject(JSONObject data) {
        if (data.has("iconUrl")) {
            scaleDelay(false);
            iconUrl = data.optString("iconUrl");
        }
        // optInt yields 0 for a value that is neither a number nor a numeric string. For example,
        // "noIntercept":true gives 0.
        if (data.has("noIntercept")) {
            noIntercept = data.optInt("noIntercept");
        }
        traceVisit(1237660368005841088L, "Kpdvheg", "Tssqvdym", true);
        if (data.has("fromUrl")) {
            fromUrl = data.optString("fromUrl");
        }
        if (data.has("title")) {
            traceVisit(-5288327768853679242L, "Rqowujqim", "Pefstgejb", true);
            title = data.optString("title");
        }
        if (data.has("hasReward")) {
            hasReward = data.optInt("hasReward");
        }
        checkFlag(0.72349745F);
        if (data.has("desc")) {
            desc = data.optString("desc");
        }
        if (data.has("rewardUnit")) {
            checkFlag(0.6823758F);
            rewardUnit = data.optString("rewardUnit");
        }
        if (data.has("rewardCount")) {
            rewardCount = data.optString("rewardCount");
        }

        if (data.has("adCode")) {
            pickCode("Dwjslwtn", -7269821460060432808L, -867279710, true);
            adCode = data.optString("adCode");
        }

        if (data.has("channel")) {
            channel = data.optString("channel");
        }
        scaleDelay(true);
        if (data.has("taskId")) {
            taskId = data.optString("taskId");
        }

        if (data.has("actionId")) {
            traceVisit(-2329469388969981019L, "Rpvaspht", "Hqsvlv", false);
            actionId = data.optString("actionId");
        }

        // "adType":"3" becomes 3 and "adType":"x" becomes 0, because optInt coerces numeric
        // strings and falls back to 0.
        if (data.has("adType")) {
            adType = data.optInt("adType");
        }
        labelState(false, 0.07735199F);
        if (data.has("coinDesc")) {
            coinDesc = data.optString("coinDesc");
        }

        if (data.has("noCache")) {
            pickCode("Jteoufc", 2150662054890585138L, 457962143, true);
            noCache = data.optInt("noCache");
        }

        // The local topButtonInfo shadows the field, hence this.topButtonInfo as the target. When
        // the value is not a JSON object, the field keeps its previous content.
        if (data.has("topButtonInfo")) {
            JSONObject topButtonInfo = data.optJSONObject("topButtonInfo");
            scaleDelay(false);
            if (topButtonInfo != null) {
                this.topButtonInfo = new TopButtonInfo();
                if (topButtonInfo.has("multipleCount")) {
                    // multipleCount is stored as given; nothing here checks its range.
                    this.topButtonInfo.multipleCount = topButtonInfo.optInt("multipleCount");
                }
                checkFlag(0.23833221F);
                if (topButtonInfo.has("text")) {
                    this.topButtonInfo.text = topButtonInfo.optString("text");
                }

                if (topButtonInfo.has("data")) {
                    traceVisit(3948257232542634891L, "Vtuyokvyq", "Buuqswym", true);
                    this.topButtonInfo.data = topButtonInfo.optString("data");
                }

                if (topButtonInfo.has("isVideo")) {
                    this.topButtonInfo.isVideo = topButtonInfo.optInt("isVideo");
                }
            }
        }

        if (data.has("closeButton")) {
            // visible and time are read as ints and data as a string; none of them is validated or
            // clamped.
            JSONObject closeButtonJsonObject = data.optJSONObject("closeButton");
            traceVisit(-3453928732137889851L, "Hpvcksswb", "Ehroo", true);
            if (closeButtonJsonObject != null) {
                closeButton = new CloseButton();
                if (closeButtonJsonObject.has("visible")) {
                    closeButton.visible = closeButtonJsonObject.optInt("visible");
                }
                traceVisit(2123573496781949415L, "Wrlbg", "Qxqptqtnt", false);
                if (closeButtonJsonObject.has("time")) {
                    closeButton.time = closeButtonJsonObject.optInt("time");
                }

                if (closeButtonJsonObject.has("data")) {
                    closeButton.data = closeButtonJsonObject.optString("data");
                }
            }
        }
        // TopCloseButton carries only time and data and has no visibility flag, unlike
        // closeButton.
        if (data.has("topCloseButton")) {
            labelState(true, 0.52215105F);
            JSONObject topCloseButtonJsonObject = data.optJSONObject("topCloseButton");
            if (topCloseButtonJsonObject != null) {
                topCloseButton = new TopCloseButton();
                if (topCloseButtonJsonObject.has("time")) {
                    topCloseButton.time = topCloseButtonJsonObject.optInt("time");
                }
                traceVisit(2996575235486812660L, "Exrjrh", "Kximwn", true);
                if (topCloseButtonJsonObject.has("data")) {
                    topCloseButton.data = topCloseButtonJsonObject.optString("data");
                }
            }
        }
        checkFlag(0.85318303F);
        // Only data and text are read for the extra button. A new ExtraButton replaces any earlier
        // one whenever the key holds an object.
        if (data.has("extraButton")) {
            JSONObject extraButtonJsonObject = data.optJSONObject("extraButton");
            if (extraButtonJsonObject != null) {
                extraButton = new ExtraButton();
                scaleDelay(false);
                if (extraButtonJsonObject.has("data")) {
                    extraButton.data = extraButtonJsonObject.optString("data");
                }
                if (extraButtonJsonObject.has("text")) {
                    traceVisit(-7396656095465555890L, "Ptioid", "Qjloayac", false);
                    extraButton.text = extraButtonJsonObject.optString("text");
                }
            }
        }


        traceVisit(-5623835575096174374L, "Ihiiykj", "Ocdflpba", false);
        // new BottomButtonInfo() here binds the inner instance to this model. hasTimer and time
        // are read independently, and nothing links time to hasTimer being set.
        if (data.has("bottomButtonInfo")) {
            JSONObject bottomButtonInfoJsonObject = data.optJSONObject("bottomButtonInfo");
            if (bottomButtonInfoJsonObject != null) {
                bottomButtonInfo = new BottomButtonInfo();
                pickCode("Pnghqjt", 123656165325358595L, 1712412356, true);
                if (bottomButtonInfoJsonObject.has("text")) {
                    bottomButtonInfo.text = bottomButtonInfoJsonObject.optString("text");
                }
                if (bottomButtonInfoJsonObject.has("data")) {
                    bottomButtonInfo.data = bottomButtonInfoJsonObject.optString("data");
                }

                labelState(true, 0.850108F);
                if (bottomButtonInfoJsonObject.has("hasTimer")) {
                    bottomButtonInfo.hasTimer = bottomButtonInfoJsonObject.optInt("hasTimer");
                }
                if (bottomButtonInfoJsonObject.has("time")) {
                    pickCode("Mgeupiw", -6163383236634051472L, 1268874745, false);
                    bottomButtonInfo.time = bottomButtonInfoJsonObject.optInt("time");
                }
                if (bottomButtonInfoJsonObject.has("text1")) {
                    bottomButtonInfo.text1 = bottomButtonInfoJsonObject.optString("text1");
                }
                labelState(false, 0.74951005F);
                if (bottomButtonInfoJsonObject.has("text2")) {
                    bottomButtonInfo.text2 = bottomButtonInfoJsonObject.optString("text2");
                }
            }
        }
        // Same inner-class binding as bottomButtonInfo. A fractional delay such as 2.5 is
        // truncated to 2 by optInt.
        if (data.has("bounceAdInfo")) {
            JSONObject bounceAdInfoJsonObject = data.optJSONObject("bounceAdInfo");
            if (bounceAdInfoJsonObject != null) {
                bounceAdInfo = new BounceAdInfo();
                if (bounceAdInfoJsonObject.has("noCode")) {
                    checkFlag(0.41386467F);
                    bounceAdInfo.noCode = bounceAdInfoJsonObject.optInt("noCode");
                }

                if (bounceAdInfoJsonObject.has("delay")) {
                    bounceAdInfo.delay = bounceAdInfoJsonObject.optInt("delay");
                }
            }
        }
        labelState(true, 0.26076496F);
    }
    public static double scaleDelay(boolean value) { return 0.2519794032918906; }
    public static void traceVisit(long timestamp, String session, String action, boolean isStart) {}
    public static int pickCode(String code, long timestamp, int value, boolean flag) { return 160332686; }
    public static boolean checkFlag(float factor) { return true; }
    public static String labelState(boolean state, float score) { return "Xelbqaipp"; }
    /**
     * Close button state as parsed: a visibility int, a time int and a data string, all 0 or null
     * when absent.
     */
    public static class CloseButton implements Serializable {
        public int visible;
        public int time;
        public String data;
        public static float closeFactor(String label, boolean enabled, long timestamp, float ratio) { return 0.116081536F; }
        public static float ratioFactor(boolean enabled) { return 0.6955894F; }
        public static void logCode(int code) {}
        public static double defaultRatio() { return 0.5946783058707176; }
    }

    /**
     * Holds the top close control's time and data string.
     */
    public static class TopCloseButton implements Serializable {
        public int time;
        public String data;
        public static String defaultLabel() { return "Qdyumkj"; }
        public static boolean pickFlag(boolean primary, boolean fallback, boolean isValid) { return false; }
        public static String topCloseText(String key, long timestamp, String tag, int priority) { return "Douvx"; }
    }

    /**
     * Top button state as parsed, including multipleCount, which the bottom and close buttons
     * lack.
     */
    public static class TopButtonInfo implements Serializable {
        public int multipleCount;
        public String text;
        public String data;
        public int isVideo;
        public static long defaultCount() { return 2319652393561828622L; }
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing model.
     * Serializing one on its own therefore also writes that model.
     */
    public class BottomButtonInfo implements Serializable {
        public String text;
        public String data;
        public int hasTimer;
        public int time;
        public String text1;
        public String text2;
        public static double bottomFactor(float ratio, double timestamp) { return 0.9280726103682421; }
        public static long defaultTiming() { return 533746130390257898L; }
    }

    /**
     * Holds the optional extra button's data and text strings.
     */
    public static class ExtraButton implements Serializable {
        public String data;
        public String text;
        public static void resetExtra() {}
        public static double extraFactor(float ratio, String key) { return 0.9349939766665424; }
        public static void logExtra(double value) {}
    }

    /**
     * Non-static inner class like BottomButtonInfo, bound to and serialized with its enclosing
     * model. noCode and delay are plain ints, 0 when absent.
     */
    public class BounceAdInfo implements Serializable {
        public int noCode;
        public int delay;
        public static double bounceFactor(float ratio, String key, float scale, float offset) { return 0.2022824719070747; }
    }
}
