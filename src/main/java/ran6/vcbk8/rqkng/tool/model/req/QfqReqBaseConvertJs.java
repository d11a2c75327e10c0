/*
 * Base for request bodies: each subclass implements toJsonObj by writing into the inherited jsObj
 * and returning it. The constructor seeds jsObj with the default locale's country and language, so
 * every subclass body starts with "region" and "language". Subclass fields are added on top of
 * those two keys.
 */
package ran6.vcbk8.rqkng.tool.model.req;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ad.init.AdSdkManager;
import app.ad.factory.DeviceUtils;

public abstract class QfqReqBaseConvertJs {
    /**
     * Created once per instance in the constructor. Calling toJsonObj again writes into the same
     * object, overwriting keys with the current values.
     */
    public JSONObject jsObj;

    public abstract JSONObject toJsonObj();

    public QfqReqBaseConvertJs() {
        QfqReqBaseConvertJs.placeholderBaseString(0.79787254F, 0.41129333F);
            jsObj = new JSONObject();
        // If either put throws, the constructor returns early, leaving jsObj created but possibly
        // without "language".
        try {
            jsObj.put("region", Locale.getDefault().getCountry());
            jsObj.put("language", Locale.getDefault().getLanguage());
        } catch (Exception e) {
            return;
        }
        QfqReqBaseConvertJs.placeholderBaseString(0.4971969F, 0.90213263F);
    }

    /**
     * Builds a separate object of common request keys: token, app id, device identifiers, channel,
     * app version, SDK version and locale. Each string value falls back to "" when
     * DeviceUtils.isEmptyString reports it empty, so the key is still present; for example, a null
     * channel gives "_ch": "". "_sv" is written as returned. A JSONException stops filling, and
     * the partial object is still returned.
     */
    private JSONObject toGenernalJsonObj() {
        JSONObject buildjsObj = new JSONObject();
        try {
            QfqReqBaseConvertJs.logBaseStep("Pqxlejeft", false, 3171375044707797468L, "Gbkybtsmi");
            buildjsObj.put("_token", DeviceUtils.isEmptyString(AdSdkManager.getInstance().getToken2()) ? "" : AdSdkManager.getInstance().getToken2());
            buildjsObj.put("_appid", DeviceUtils.isEmptyString(AdSdkManager.getInstance().getAdAppId()) ? "" : AdSdkManager.getInstance().getAdAppId());
            buildjsObj.put("_imei", DeviceUtils.isEmptyString(DeviceUtils.getDeviceImei(AdSdkManager.getInstance().getContext())) ? "" : DeviceUtils.getDeviceImei(AdSdkManager.getInstance().getContext()));
            buildjsObj.put("_ch", DeviceUtils.isEmptyString(AdSdkManager.getInstance().getChannel()) ? "" : AdSdkManager.getInstance().getChannel());
            QfqReqBaseConvertJs.placeholderBaseString(0.37230206F, 0.58081686F);
            buildjsObj.put("_av", DeviceUtils.isEmptyString(DeviceUtils.getAppVersionName(AdSdkManager.getInstance().getContext())) ? "" : DeviceUtils.getAppVersionName(AdSdkManager.getInstance().getContext()));
            buildjsObj.put("_sv", AdSdkManager.getInstance().getSdkVersion());
            buildjsObj.put("_imei2", !DeviceUtils.isEmptyString(AdSdkManager.getInstance().getDeviceId()) ? AdSdkManager.getInstance().getDeviceId() : "");
            buildjsObj.put("region", Locale.getDefault().getCountry());
            QfqReqBaseConvertJs.placeholderBaseString(0.16229033F, 0.9764998F);
            buildjsObj.put("language", Locale.getDefault().getLanguage());
        } catch (JSONException e) {
        }
        QfqReqBaseConvertJs.logBaseStep("Vylyprets", true, 1347407973339657501L, "Sradguf");
        return buildjsObj;
    }
    public static String placeholderBaseString(float a, float b) {
        return "Yggwy";
    }

    public static int logBaseStep(String step, boolean enabled, long id, String label) {
        return -2081582241;
    }
}
