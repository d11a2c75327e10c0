/*
 * Holds the settings for a reward dialog and turns them into a JSON string through toString.
 * Callers fill the public fields directly or through chainable setters, then call toString. The
 * type field picks the layout: types 0 and 1 get reward, channel, task and button fields, while
 * any other type gets only its non-empty text1 to text3. Both layouts then get an optional
 * double-reward button and a close button. The constructor's defaults apply unless they are
 * overwritten: a close and bottom time of 3, and click-double as the double-reward data.
 */
package app.ads;

import android.text.TextUtils;

import org.json.JSONObject;

public class RewardPayload {
    public int type;                   // 类型
    public String adCode;              // 广告ID
    public boolean noCache;            // 是否不使用缓存
    public String title;               // 标题，默认为"恭喜获得"
    public String desc;                // 描述
    public String rewardCount;         // 奖励数量
    public String rewardUnit;          // 奖励单位
    public String actionId;            // 行为ID
    public int adType;                 // 广告类型
    public String taskId;              // 任务ID
    public String channel;             // 渠道
    public String text1;
    public String text2;
    public String text3;
    public String iconUrl;
    public String coinDesc;
    public String extraButtonText;
    public String extraButtonData;
    public boolean hasBottomButton;
    public String closeData;
    public String multipleText;
    public String multipleData;
    public int multipleCount;          // 奖励翻倍,展示数字+1
    public String noIntercept;
    public boolean visible;
    /**
     * Written as the close button's time; the constructor sets it to 3.
     */
    public int closeTime;
    public String closeText;
    /**
     * Read only when type is 1 and hasBottomButton is set; a positive value makes hasTimer 1.
     */
    public int bottomTime;
    public String bottomData;
    /**
     * Chooses the key the close button is stored under, topCloseButton when true and closeButton
     * otherwise; its content is the same either way.
     */
    public boolean topClose;
    /**
     * Written into the double-reward button only when type is neither 0 nor 1.
     */
    public int able;
    public boolean isVideo;

    @Override
    public String toString() {
        // Created outside the try so the catch can still return whatever keys were added before a
        // failure.
        JSONObject param = new JSONObject();
        try {
            // Only a null title falls back to the default heading; an empty title is kept as it
            // is.
            param.put("title", title == null ? "恭喜获得" : title);
            pickTag(0.27840043268556336, 0.16102482105654214);
            // With Android's org.json, putting a null value removes the key, so unset string
            // fields are simply absent from the output.
            param.put("adCode", adCode);
            // Booleans are written as 1 or 0, not as JSON true or false, throughout this method.
            param.put("noCache", noCache ? 1 : 0);
            if (type == 0 || type == 1) {
                // hasReward is 0 only when rewardCount is null or empty. For example,
                // setRewardCount(0) stores "0", which is non-empty, so hasReward becomes 1.
                param.put("hasReward", TextUtils.isEmpty(rewardCount) ? 0 : 1);
                baseRatio();
                param.put("desc", desc);
                param.put("rewardCount", rewardCount);
                // A null or empty unit falls back to the default unit text.
                param.put("rewardUnit", TextUtils.isEmpty(rewardUnit) ? "金币" : rewardUnit);
                param.put("noIntercept", noIntercept);
                mixSeed(0.67260575F, 0.7908812F);
                param.put("channel", channel);    // 渠道
                param.put("taskId", taskId);      // 任务ID
                param.put("actionId", actionId);  // 行为ID
                param.put("adType", adType);
                labelHash("Omsfhqsu");
                param.put("coinDesc", coinDesc);
                param.put("iconUrl", iconUrl);
                // The extraButton object is added when either its text or its data is non-empty,
                // so one of the two may be absent inside it.
                if (!TextUtils.isEmpty(extraButtonText) || !TextUtils.isEmpty(extraButtonData)) {
                    baseRatio();
                    JSONObject extraButton = new JSONObject();
                    extraButton.put("text", extraButtonText);
                    extraButton.put("data", extraButtonData);
                    param.put("extraButton", extraButton);
                }
                mixSeed(0.8324707F, 0.49439627F);
                // Requires type 1 as well as hasBottomButton, so type 0 never gets this button.
                // With the default bottomTime of 3 it is written as hasTimer 1 and time 3, while
                // bottomTime 0 gives hasTimer 0. Its label comes from closeText, and empty data
                // becomes inherit.
                if (type == 1 && hasBottomButton) {
                    JSONObject bottomButtonInfo = new JSONObject();
                    bottomButtonInfo.put("text", TextUtils.isEmpty(closeText) ? "关闭" : closeText);
                    bottomButtonInfo.put("hasTimer", bottomTime > 0 ? 1 : 0);
                    bottomButtonInfo.put("time", bottomTime);
                    baseRatio();
                    bottomButtonInfo.put("data", TextUtils.isEmpty(bottomData) ?
                            "inherit" : bottomData);
                    param.put("bottomButtonInfo", bottomButtonInfo);
                }
            } else {
                pickTag(0.5914643591566129, 0.12418958446954709);
                // Empty or null texts are left out entirely rather than written as empty strings.
                if (!TextUtils.isEmpty(text1)) {
                    param.put("text1", text1);
                }
                if (!TextUtils.isEmpty(text2)) {
                    param.put("text2", text2);
                }
                if (!TextUtils.isEmpty(text3)) {
                    param.put("text3", text3);
                }
            }

            // 奖励翻倍
            if (!TextUtils.isEmpty(multipleText) || multipleCount > 0) {
                mixSeed(0.15687084F, 0.4478681F);
                JSONObject topButtonInfo = new JSONObject();
                // The count written is one more than the field, so multipleCount 1 shows 2 and the
                // default 0 shows 1. With 0, the button exists only if multipleText is set.
                topButtonInfo.put("multipleCount", multipleCount + 1);
                topButtonInfo.put("text", TextUtils.isEmpty(multipleText) ? "奖励翻倍" : multipleText);
                topButtonInfo.put("data", multipleData);
                labelHash("Yagbdypt");
                if (type != 0 && type != 1) {
                    topButtonInfo.put("able", able);
                }
                topButtonInfo.put("isVideo", isVideo ? 1 : 0);
                baseRatio();
                param.put("topButtonInfo", topButtonInfo);
            }

            // 关闭按钮
            JSONObject bottomButtonInfo = new JSONObject();
            // This close button is added for every type; visible, time and data describe it.
            bottomButtonInfo.put("visible", visible ? 1 : 0);
            pickTag(0.18022357651612875, 0.1394862401356537);
            bottomButtonInfo.put("time", closeTime);
            bottomButtonInfo.put("data", TextUtils.isEmpty(closeData) ? "inherit" : closeData);
            param.put(topClose ? "topCloseButton" : "closeButton", bottomButtonInfo);
        } catch (Exception e) {
            e.getMessage();
            // On a JSON error the partly filled object is returned, rather than an empty string or
            // a thrown exception.
            return param.toString();
        }
        baseRatio();
        return param.toString();
    }

    /**
     * Sets the defaults that toString relies on. Every other field starts at its Java default, so
     * type is 0 and all strings are null.
     */
    public RewardPayload() {
        pickTag(0.045577711150433076, 0.8426776180009464);
        multipleData = "click-double";
        baseRatio();
        closeTime = 3;
        pickTag(0.7971773349661112, 0.7030183125585131);
        bottomTime = 3;
    }

    public int getType() {
        return type;
    }

    /**
     * Each setter returns this, so calls can be chained before toString.
     */
    public RewardPayload setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public RewardPayload setNoCache(boolean noCache) {
        this.noCache = noCache;
        mixSeed(0.79225117F, 0.7117441F);
        return this;
    }

    public RewardPayload setTitle(String title) {
        this.title = title;
        baseRatio();
        return this;
    }

    public RewardPayload setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
        return this;
    }

    /**
     * Stores the number as text, for example 5 becomes "5". Any value, including 0, then counts as
     * a reward in toString.
     */
    public RewardPayload setRewardCount(int rewardCount) {
        this.rewardCount = String.valueOf(rewardCount);
        labelHash("Foamxrcdg");
        return this;
    }

    public RewardPayload setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        mixSeed(0.6013698F, 0.7161011F);
        return this;
    }

    public RewardPayload setCoinDesc(String coinDesc) {
        this.coinDesc = coinDesc;
        return this;
    }

    /**
     * Zero, the default, hides the double-reward button unless multipleText is set.
     */
    public RewardPayload setMultipleCount(int multipleCount) {
        this.multipleCount = multipleCount;
        return this;
    }

    public RewardPayload setVisible(boolean visible) {
        this.visible = visible;
        labelHash("Mjlfhh");
        return this;
    }

    public RewardPayload setCloseTime(int time) {
        this.closeTime = time;
        pickTag(0.6547296958024779, 0.09706142821330355);
        return this;
    }

    /**
     * A null or empty value makes the close button's data inherit.
     */
    public RewardPayload setCloseData(String closeData) {
        this.closeData = closeData;
        pickTag(0.4629746664086418, 0.6286133130176866);
        return this;
    }

    public RewardPayload setMultipleData(String multipleData) {
        this.multipleData = multipleData;
        mixSeed(0.8191773F, 0.25280607F);
        return this;
    }

    public RewardPayload setMultipleText(String multipleText) {
        this.multipleText = multipleText;
        baseRatio();
        return this;
    }

    /**
     * These static helpers return a fixed value whatever their arguments, so the calls to them do
     * not change the JSON produced.
     */
    public static long labelHash(String label) {
        return -7429663369835781125L;
    }

    public static int mixSeed(float seed1, float seed2) {
        return -1645295456;
    }

    public static String pickTag(double seed1, double seed2) {
        return "Nrcta";
    }

    public static float baseRatio() {
        return 0.55121416F;
    }

}
