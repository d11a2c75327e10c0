/*
 * Turns ad lifecycle callbacks into analytics events for ad adapters that extend this class.
 * Subclasses route each SDK callback through onAdEvent. It sends splash events, and it sends
 * click, show, error and reward-verify events through reportAdEvent to SensorsUtil. It also sends
 * a generic report through a clone of eventReporter. Subclasses must set eventReporter before any
 * event arrives: onAdEvent does nothing without it, and reportAdEvent and getLoadingTime read it
 * directly. The global RunState.ready flag, shared with recordShow, decides whether a click is
 * valid, and startTime links a splash request to its later show.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.sensors.SensorsUtil;
import ad.init.AdSdkManager;
import app.ad.factory.AdSelector;
import app.ad.factory.DeviceUtils;
import app.ad.factory.RunState;
import app.ad.factory.ServerUrls;
import mediator.adapter.factory.impl.AdAdapterFactory;
import ran6.vcbk8.rqkng.tool.model.QfqAdInfo;
import ran6.vcbk8.rqkng.tool.model.QfqAdSlot;
import ran6.vcbk8.rqkng.tool.model.QfqEventReporter;

public class BaseAd {

    public QfqAdSlot adSlot;
    /**
     * The activity is held weakly so the ad does not keep it alive; getActivity returns null once
     * it has been collected.
     */
    public WeakReference<Activity> activityRef;
    public AdAdapterFactory.AdEventCallback adapter;
    public QfqAdInfo adInfo;
    public QfqEventReporter eventReporter;
    public String scene;
    /**
     * Uptime in milliseconds of the last splash OnAdRequest, set in reportSplashEvent and read
     * when the matching onAdShow arrives; it stays 0 until a request is seen.
     */
    public long startTime = 0;

    /**
     * Delegates to the four-argument constructor, so scene is set only after the adapter has been
     * created.
     */
    public BaseAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String scene, Activity activity, boolean adapterNeeded) {
        this(adSlot, adInfo, activity, adapterNeeded);
        this.scene = scene;
    }

    public BaseAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity, boolean adapterNeeded) {
        this.adSlot = adSlot;
        this.activityRef =  new WeakReference<>(activity);
        this.adInfo = adInfo;
        // An adapter is made from the factory only when adapterNeeded is true; otherwise adapter
        // stays null, and callers such as the loading hooks in subclasses check for that.
        if (adapterNeeded && this.adapter == null) {
            this.adapter = AdAdapterFactory.getInstance().createAdapter(this.activityRef.get());
        }
    }


    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }


    /**
     * 通用上报方式
     *
     * @param className 类名 与eventReporter统一
     * @param method    方法名   与eventReporter统一
     * @param value     上报值  与eventReporter统一
     */
    public void onAdEvent(String className, String method, String value) {
        // Without an eventReporter the whole call does nothing. Clicks and onAdShow send their own
        // reports and return early. onError and onRewardVerify add a Sensors event and then fall
        // through to the generic report below, like any other non-empty method.
        if (this.eventReporter != null) {
            if (!DeviceUtils.isEmptyString(method)) {
                // isSupply is true only when the slot names an error channel; reportSplashEvent
                // sends it as is_supplement.
                boolean isSupply = true;
                if (DeviceUtils.isEmptyString(this.adSlot.getErrChannel())) {
                    isSupply = false;
                }
                reportSplashEvent(className, method, isSupply);

                // A click is valid only if RunState.ready was already true. An invalid click still
                // sets the flag, so the next click counts as valid; recordShow also sets it after
                // a show. Each branch reports true or false to match the is_valid field of
                // adClick.
                if (method.equals("onAdVideoBarClick") || method.equals("onAdClicked")) {
                    if (RunState.ready) {
                        clickAd(true);
                        this.eventReporter.clone().actionId(this.adSlot.getActionId())
                            .taskId(adSlot.getTaskId())
                            .className(className)
                            .methodName(method)
                            .paramValue("true")
                            .report();
                    } else {
                        clickAd(false);
                        this.eventReporter.clone().actionId(this.adSlot.getActionId())
                            .taskId(adSlot.getTaskId())
                            .className(className)
                            .methodName(method)
                            .paramValue("false")
                            .report();
                        RunState.ready = true;
                    }
                    return;
                }
                if (method.equals("onAdShow")) {
                    reportAdShow(true, true, this.eventReporter.getEcpm());
                    // When the slot param is 1, the report carries "1", followed by the error
                    // channel if one exists; for example, error channel "abc" gives "1,abc".
                    if (this.adSlot.getParam() == 1) {
                        String errorMessage = "1";
                        if (!DeviceUtils.isEmptyString(this.adSlot.getErrChannel())) {
                            errorMessage = errorMessage + "," + this.adSlot.getErrChannel();
                        }
                        this.eventReporter.clone().actionId(this.adSlot.getActionId())
                            .taskId(adSlot.getTaskId())
                            .className(className)
                            .methodName(method)
                            .paramValue(errorMessage)
                            .report();
                    } else {
                        this.eventReporter.clone().actionId(this.adSlot.getActionId())
                            .taskId(adSlot.getTaskId())
                            .className(className)
                            .methodName(method)
                            .report();
                    }
                    return;
                }
                if (method.equals("onError")) {
                    reportError(value);
                } else if (method.equals("onRewardVerify")) {
                    reportRewardVerify();
                }
            }

            //如果是OnAdRequest就不上报
            if (!method.equals("OnAdRequest")) {
                this.eventReporter.clone().actionId(this.adSlot.getActionId())
                    .taskId(adSlot.getTaskId())
                    .className(className)
                    .methodName(method)
                    .paramValue(value)
                    .report();
            }
        }
    }

    public final void reportRewardVerify() {
        reportEvent("onRewardVerify", false, false, false, null);
    }

    /**
     * @param isFill 是否有广告填充
     * @param isShow 是否展示广告
     */
    public final void reportAdShow(boolean isFill, boolean isShow, String ecpm) {
        reportAdEvent("adShow", isFill, isShow, false, null, ecpm);
    }

    /**
     * @param isValid 该广告点击事件是否有效
     */
    public final void clickAd(boolean isValid) {
        reportEvent("adClick", false, false, isValid, null);
    }

    /**
     * @param isFill       是否有广告填充
     * @param isShow       是否展示广告
     * @param isValid      该广告点击事件是否有效
     * @param errorMessage 错误信息
     */
    public final void reportEvent(String event, boolean isFill, boolean isShow, boolean isValid, String errorMessage) {
        reportAdEvent(event, isFill, isShow, isValid, errorMessage, null);
    }

    /**
     * Every event carries the platform, app id, code id, type name and ad code. adShow adds the
     * fill and show flags and the ecpm, adClick adds is_valid, and onError adds the message. Other
     * events, such as onRewardVerify, get only the common fields. A JSONException is printed and
     * the event is dropped.
     */
    public final void reportAdEvent(String event, boolean isFill, boolean isShow, boolean isValid, String errorMessage, String ecpm) {
        // 若事件为空，则直接返回
        if (DeviceUtils.isEmptyString(event)) {
            return;
        }
        try {
            //设置事件参数
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ad_platform", this.adInfo.getChannel());
            jsonObject.put("ad_app_id", AdSelector.getChannelId(adInfo.getChannel()));
            jsonObject.put("ad_id", this.eventReporter.getCodeId());
            jsonObject.put("ad_type", DeviceUtils.getAdTypeName(this.eventReporter.getType()));
            jsonObject.put("ad_code", this.adSlot.getAdCode());

            if (!DeviceUtils.isEmptyString(this.adInfo.getDesc())) {
                jsonObject.put("ad_code_desc", this.adInfo.getDesc());
            }
            switch (event) {
                case "adShow":
                    jsonObject.put("is_fill", isFill);
                    jsonObject.put("is_show", isShow);
                    if (!DeviceUtils.isEmptyString(ecpm)) {
                        jsonObject.put("ad_bidding_ecpm", ecpm);
                    }
                    break;
                case "adClick":
                    jsonObject.put("is_valid", isValid);
                    break;
                case "onError":
                    if (!DeviceUtils.isEmptyString(errorMessage)) {
                        jsonObject.put("ad_error_message", errorMessage);
                    }
                    break;
            }

            // getLoadingTime returns seconds, so this filter keeps values from 0 up to just under
            // 1000 seconds; when no begin time was set it returns 0, which is still sent.
            double duration = getLoadingTime();

            if (duration >= 0 && duration < 1000) {
                jsonObject.put("ad_loading_time", duration);
            }

            if (!DeviceUtils.isEmptyString(this.adInfo.getAdModule())) {
                jsonObject.put("ad_module", this.adInfo.getAdModule());
            }

            if (!DeviceUtils.isEmptyString(this.adInfo.getAdModuleName())) {
                jsonObject.put("ad_modulename", this.adInfo.getAdModuleName());
            }

            //上报事件
            SensorsUtil.trackOnce(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告获取页面错误
     *
     * @param message 错误信息
     */
    public final void reportError(String message) {
        reportEvent("onError", false, false, false, message);
    }

    public final double getLoadingTime() {
        double duration = 0;
        // A begin time of 0 or less means timing never started, giving 0. Otherwise the begin time
        // is read against SystemClock.uptimeMillis, so it must come from the same clock, and the
        // difference is converted from milliseconds to seconds: begin 5000 and now 7500 give 2.5.
        if (this.eventReporter.getBeginTime() > 0) {
            long endTime = SystemClock.uptimeMillis();
            duration = (endTime - this.eventReporter.getBeginTime()) / 1000.0;
        }
        return duration;
    }

    /**
     * Counts a shown ad of the given type and sets RunState.ready, so the next click reported
     * through onAdEvent is treated as valid.
     */
    public void recordShow(String className, int type) {
        AdSelector.increaseVideoCount(type);
        RunState.ready = true;
    }

    public String getAppId() {
        String appid = ServerUrls.officialUrl;
        // Returns ServerUrls.officialTestUrl only when an app config exists and its getAdConfig
        // flag is true; otherwise it returns officialUrl.
        if (AdSdkManager.getInstance().appConfig != null && AdSdkManager.getInstance().appConfig.getAdConfig()) {
            appid = ServerUrls.officialTestUrl;
        }
        return appid;
    }

    /**
     * 开屏广告埋点上报
     *
     * @param className 类名
     * @param method 事件
     * @param isSupply 是否补量
     */
    public final void reportSplashEvent(String className, String method, boolean isSupply) {
        // Only QFQSplashAd events are tracked, as loadSplash events. A request stores startTime,
        // and a later show reports the milliseconds since then: a request at 10000 and a show at
        // 10800 give splash_duration 800, which is added only when positive.
        if (DeviceUtils.isEmptyString(className) || DeviceUtils.isEmptyString(method))
            return;

        if (className.equals("QFQSplashAd")) {
            JSONObject properties = new JSONObject();
            if (method.equals("onAdShow")) {
                long duration = SystemClock.uptimeMillis() - startTime;

                try {
                    properties.put("splash_event", "开屏展示");
                    properties.put("is_supplement", isSupply);
                    if (duration > 0)
                        properties.put("splash_duration", duration);

                    SensorsUtil.trackOnce("loadSplash", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (method.equals("OnAdRequest")) {
                startTime = SystemClock.uptimeMillis();

                try {
                    properties.put("splash_event", "开屏请求");
                    properties.put("is_supplement", isSupply);
                    SensorsUtil.trackOnce("loadSplash", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getScene() {
        return scene;
    }

    public QfqAdInfo getAdInfo() {
        return adInfo;
    }
}
