/*
 * Builds and sends event reports to the network client, one per method name. A reporter is made by
 * create, either empty or seeded from an ad slot and ad source. It is then filled through chained
 * setters and sent with report, which copies the fields into a QfqReqEventReport. A list of
 * already reported method names is kept per reporter and shared with its clones, so a name goes
 * out once across that group.
 */
package ran6.vcbk8.rqkng.tool.model;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.config.ApiCallback;
import app.network.api.NetworkClient;
import app.ad.factory.DeviceUtils;
import ran6.vcbk8.rqkng.tool.model.req.QfqReqEventReport;

public class QfqEventReporter {

    private int type;
    private String actionId;
    private String taskId;

    private String className;

    /**
     * Starts as a fresh list per reporter, but methodList replaces it with the caller's list by
     * reference, which is how clones share it.
     */
    private List<String> methodNameList = new ArrayList<>();//上报的 方法名列表
    private String codeId;//当前广告的 codeid
    private String methodName;//上报的 方法名
    private String paramValue;
    private String returnValue;
    private String code;
    private String platform;//平台 区分是哪家平台

    private String extValue;

    private long beginTime;

    private String ecpm;

    private QfqEventReporter() {
    }

    public static QfqEventReporter create() {
        return new QfqEventReporter();
    }

    /**
     * Takes action id, task id and ad code from the slot and stamps beginTime with
     * SystemClock.uptimeMillis, milliseconds since boot without deep sleep; when adInfo is null,
     * codeId and platform stay null for later setters to fill.
     */
    public static QfqEventReporter create(QfqAdSlot adSlot, int type, QfqAdInfo adInfo) {
        QfqEventReporter report = new QfqEventReporter();
        report.actionId = adSlot.getActionId();
        report.taskId = adSlot.getTaskId();
        report.code = adSlot.getAdCode();
        report.type = type;
        report.beginTime = SystemClock.uptimeMillis();
        if (adInfo != null) {
            report.codeId = adInfo.getAdId();
            report.platform = adInfo.getChannel();
        }
        return report;
    }

    public QfqEventReporter actionId(String actionId) {
        this.actionId = actionId;
        return this;
    }

    public QfqEventReporter className(String className) {
        this.className = className;
        return this;
    }

    public QfqEventReporter code(String code) {
        this.code = code;
        return this;
    }

    public QfqEventReporter codeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public QfqEventReporter ecpm(String ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public QfqEventReporter extValue(String extValue) {
        this.extValue = extValue;
        return this;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public int getType() {
        return type;
    }

    public QfqEventReporter methodList(List methodNameList) {
        this.methodNameList = methodNameList;
        return this;
    }

    public QfqEventReporter methodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public QfqEventReporter paramValue(String paramValue) {
        this.paramValue = paramValue;
        return this;
    }

    public QfqEventReporter platform(String platform) {
        this.platform = platform;
        return this;
    }

    public void report() {
        try {
            // each method name is reported only once
            if (methodNameList.contains(methodName)) {
                return;
            }
            // The name is recorded before the request is built, so if a later step throws, the
            // name stays recorded and this reporter will not send it again.
            methodNameList.add(methodName);
            QfqReqEventReport reqCreative = new QfqReqEventReport();
            reqCreative.setCodeId(codeId);
            reqCreative.setActionId(actionId);
            reqCreative.setTaskId(taskId);
            reqCreative.setClassName(className);
            reqCreative.setMethodName(methodName);
            // paramValue is sent as an empty string when DeviceUtils.isEmptyString reports it empty.
            reqCreative.setParamValue(DeviceUtils.isEmptyString(paramValue) ? "" : paramValue);
            reqCreative.setReturnValue(returnValue);
            reqCreative.setCode(code);
            reqCreative.setPlatform(platform);
            reqCreative.setExtValue(extValue);
            // ecpm is passed on only when non-empty; otherwise setEcpm is not called.
            if (!TextUtils.isEmpty(ecpm)) {
                reqCreative.setEcpm(ecpm);
            }
            // The response body is ignored and report returns nothing, so callers cannot tell
            // whether the event was delivered.
            NetworkClient.getInstance().reportEvent(reqCreative, new ApiCallback.ResponseListener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public QfqEventReporter returnValue(String returnValue) {
        this.returnValue = returnValue;
        return this;
    }

    public QfqEventReporter taskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    /**
     * Copies every reportable field but not type or beginTime, which stay 0 in the copy; the
     * method name list is shared, not copied, so a name reported through the clone counts as
     * reported for the original too.
     */
    @Override
    public QfqEventReporter clone() {
        return create().codeId(codeId).actionId(actionId).taskId(taskId).className(className).methodName(methodName)
                .paramValue(paramValue).returnValue(returnValue).code(code).platform(platform).extValue(extValue)
                .ecpm(ecpm).methodList(methodNameList);
    }
}
