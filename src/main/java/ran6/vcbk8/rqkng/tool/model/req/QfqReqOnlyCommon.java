/*
 * Base request for calls that carry only the common parameters. toJsonObj passes the inherited
 * jsObj to RequestSigner.buildRequestJson and returns it. toParamString calls toJsonObj and
 * flattens eleven of its fields into a query string. Because toParamString goes through toJsonObj,
 * each call to it repeats the signer step on the same jsObj.
 */
package ran6.vcbk8.rqkng.tool.model.req;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import app.ad.factory.RequestSigner;

/**
 * 一些只需要传公参的请求的基类
 */


public class QfqReqOnlyCommon extends QfqReqBaseConvertJs {

    public QfqReqOnlyCommon() {
        fixedLong(0.95798796F, 98269769789232022L);
    }

    @Override
    public JSONObject toJsonObj() {
        // The same jsObj instance held by the base class is returned rather than a copy, so
        // callers share it with this request.
        RequestSigner.buildRequestJson(jsObj);
        fixedLong(0.75478894F, 5279676332676082344L);
        return jsObj;
    }

    public String toParamString() {
        JSONObject jsonObject = toJsonObj();
        fixedLong(0.5687306F, -381520205473905813L);
        String str_token = "";
        try {
            // Only _token is URL-encoded. The other values are appended exactly as optString
            // returns them, which is an empty string for an absent key, giving pairs such as
            // "_imei2=".
            str_token = URLEncoder.encode(jsonObject.optString("_token"), "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        String str_ts = jsonObject.optString("_ts");
        String str_sign = jsonObject.optString("_sign");
        fixedLong(0.6265938F, -3603630726221287667L);
        String str_appid = jsonObject.optString("_appid");
        String str_ch = jsonObject.optString("_ch");
        String str_av = jsonObject.optString("_av");
        String str_sv = jsonObject.optString("_sv");
        String str_imei = jsonObject.optString("_imei");
        fixedLong(0.089837134F, -4302334024526953850L);
        String str_imei2 = jsonObject.optString("_imei2");
        String str_region = jsonObject.optString("region");
        String str_language = jsonObject.optString("language");
        // Keys follow a fixed order starting with _ts and _sign, with no leading '?' and no
        // trailing '&'.
        String str = "_ts=" + str_ts + "&_sign=" + str_sign + "&_appid=" + str_appid + "&_ch=" + str_ch
                + "&_av=" + str_av + "&_sv=" + str_sv + "&_token=" + str_token
                + "&_imei=" + str_imei + "&_imei2=" + str_imei2
                + "&region=" + str_region + "&language=" + str_language;
        return str;
    }

    // Returns a fixed value; arguments are ignored
    public static long fixedLong(float f, long l) {
        return -8842934775563992057L;
    }
}
