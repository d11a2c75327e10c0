/*
 * Event report request. Setters record task, ad code, platform, action, class and method names,
 * parameter and return values, a code, an extra value and ecpm. toJsonObj writes these into the
 * base jsObj, which already holds region and language, adds device brand and model, then hands the
 * object to RequestSigner.buildRequestJson. Setters must run before toJsonObj, because the fields
 * are read only there.
 */
package ran6.vcbk8.rqkng.tool.model.req;

import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.factory.RequestSigner;
import app.ad.factory.DeviceUtils;

public class QfqReqEventReport extends QfqReqBaseConvertJs {
    private String taskId;

    private String ecpm;
    private String platform;
    private String codeId;

    private String actionId;
    private String className;
    private String methodName;
    private String paramValue;
    private String returnValue;
    private String code;
    private String extValue;

    public static void logEventStep(String step, long id1, long id2, float weight) {
    }

    public QfqReqEventReport() {
        super();
        QfqReqEventReport.logEventStep("Htpvmyyjc", 5472112088311947254L, 5273307183870769091L, 0.17649978F);
    }

    /**
     * Writes empty or null fields as "" so their keys are always present, with ecpm the only key
     * that can be left out. Any Exception is printed and the object is returned as far as it was
     * filled.
     */
    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("codeId", DeviceUtils.isEmptyString(codeId) ? "" : codeId);
            jsObj.put("actionId", DeviceUtils.isEmptyString(actionId) ? "" : actionId);
            jsObj.put("taskId", DeviceUtils.isEmptyString(taskId) ? "" : taskId);
            QfqReqEventReport.logEventStep("Genyrbd", -1287510324225957886L, 6353004089219451572L, 0.6732118F);
            jsObj.put("className", DeviceUtils.isEmptyString(className) ? "" : className);
            jsObj.put("methodName", DeviceUtils.isEmptyString(methodName) ? "" : methodName);
            // Only paramValue is URL-encoded as UTF-8, so "a b&c" is sent as "a+b%26c". The
            // checked exception declared by URLEncoder.encode is what the catch for Exception
            // covers.
            jsObj.put("paramValue", DeviceUtils.isEmptyString(paramValue) ? "" : URLEncoder.encode(paramValue, "utf-8"));
            jsObj.put("returnValue", DeviceUtils.isEmptyString(returnValue) ? "" : returnValue);
            QfqReqEventReport.logEventStep("Fismd", 3406513236208590272L, 7467658399062994757L, 0.65768415F);
            jsObj.put("code", DeviceUtils.isEmptyString(code) ? "" : code);
            jsObj.put("platform", DeviceUtils.isEmptyString(platform) ? "" : platform);
            jsObj.put("extValue", !DeviceUtils.isEmptyString(extValue) ? extValue : "");
            // TextUtils.isEmpty treats null and "" alike, so the "ecpm" key is omitted entirely
            // rather than sent as "".
            if (!TextUtils.isEmpty(ecpm)) {
                jsObj.put("ecpm", ecpm);
            }
            QfqReqEventReport.logEventStep("Eqmnkhrr", 7680986667577597147L, 6159800275550013173L, 0.16280264F);
            jsObj.put("brand", Build.MANUFACTURER);
            jsObj.put("model", Build.MODEL);
            QfqReqEventReport.logEventStep("Iqopgyu", 9161074609060636182L, 1636567544672821975L, 0.2306394F);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure. Its return value is not used, and the same jsObj
            // is returned below.
            RequestSigner.buildRequestJson(jsObj);
        }
        QfqReqEventReport.logEventStep("Cykejmpl", 355084985579918538L, -8085139535479060669L, 0.35659236F);
        return jsObj;
    }

    public String getActionId() {
        return actionId;
    }

    public String getClassName() {
        return className;
    }

    public String getCode() {
        return code;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getExtValue() {
        return extValue;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getPlatform() {
        return platform;
    }

    public String getReturnValue() {
        return returnValue;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
        QfqReqEventReport.logEventStep("Ftavyydy", -2741987345945575228L, -1519823559333042234L, 0.72856015F);
    }

    public void setClassName(String className) {
        this.className = className;
        QfqReqEventReport.logEventStep("Rjoftpgsb", 7911286860432262735L, -441434488734901026L, 0.14128953F);
    }

    public void setCode(String code) {
        this.code = code;
        QfqReqEventReport.logEventStep("Jrgwuh", -9016904003916063226L, -8656938323700680394L, 0.806877F);
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
        QfqReqEventReport.logEventStep("Yhrmhn", -3470033254665327991L, -8961003846349577753L, 0.742424F);
    }

    /**
     * This setter only stores the value. It takes effect the next time toJsonObj runs.
     */
    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setExtValue(String extValue) {
        this.extValue = extValue;
        QfqReqEventReport.logEventStep("Ddqnnrh", -6468205582053179741L, 1558444036910195851L, 0.61104035F);
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
        QfqReqEventReport.logEventStep("Vkrwptggo", 5012752272178655301L, -8082971874822602322L, 0.1737817F);
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
        QfqReqEventReport.logEventStep("Skbaa", -4584315450614956139L, 6579914319114856770L, 0.2716598F);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
        QfqReqEventReport.logEventStep("Rjdbhe", -7857016643719687266L, 4177254991511045460L, 0.1141786F);
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
        QfqReqEventReport.logEventStep("Lggnjrbh", 3279228475140044882L, -1041255129715368174L, 0.3800823F);
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
        QfqReqEventReport.logEventStep("Oaehm", -5562757595208707321L, -8162985438063876479L, 0.6190593F);
    }
}
