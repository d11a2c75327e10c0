/*
 * Device-info request. toJsonObj adds MAC, SDK level, package name, screen size, brand, model,
 * Android ID, the stored oaid and two counters kept in preferences to jsObj, then passes it to
 * RequestSigner.buildSignedRequest. setOaid must be called before toJsonObj for the oaid to be
 * included.
 */
package ran6.vcbk8.rqkng.tool.model.req;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import ad.init.AdSdkManager;
import vip.qqf.common.utils.QfqPreferencesUtil;
import app.ad.factory.DeviceUtils;
import app.ad.factory.RequestSigner;
import app.ad.factory.ScreenUtil;

public class QfqReqInfo extends QfqReqBaseConvertJs {
    private String oaid;

    public String getOaid() {
        return oaid;
    }

    /**
     * Only stores the value. toJsonObj reads it later, so a call made after toJsonObj does not
     * change a body already built.
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
        QfqReqInfo.placeholderInfoFlag(0.7257360698191023);
    }

    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("mac", DeviceUtils.getDeviceMac(AdSdkManager.getInstance().getContext()));
            QfqReqInfo.placeholderInfoFlag(0.549951665013663);
            // Numbers are sent as strings; for example, SDK level 30 becomes "30", and screen
            // sizes are converted the same way.
            jsObj.put("osversion", Build.VERSION.SDK_INT + "");
            jsObj.put("packagename", AdSdkManager.getInstance().getContext().getPackageName());
            jsObj.put("screenheight", ScreenUtil.getScreenHeight(AdSdkManager.getInstance().getContext()) + "");
            jsObj.put("screenwidth", ScreenUtil.getScreenWidth(AdSdkManager.getInstance().getContext()) + "");
            QfqReqInfo.placeholderInfoInt(0.9437452763380242, 0.10592397115695995, 450148049);
            jsObj.put("brand", Build.MANUFACTURER);
            jsObj.put("model", Build.MODEL);
            jsObj.put("androidId", DeviceUtils.getAndroidId(AdSdkManager.getInstance().getContext()));
            // With JSONObject.put, a null value removes the mapping, so "oaid" is absent when
            // setOaid was never called.
            jsObj.put("oaid", oaid);
            QfqReqInfo.placeholderInfoInt(0.6071448541657538, 0.35725528497462067, -1554774842);
            // Both counters default to 0 when the preference keys have never been written.
            jsObj.put("turn", QfqPreferencesUtil.getInt(AdSdkManager.getInstance().getContext(), "qfq_turn", 0));
            jsObj.put("adTurn", QfqPreferencesUtil.getInt(AdSdkManager.getInstance().getContext(), "qfq_ad_turn", 0));
        } catch (JSONException e) {
            e.printStackTrace();
            return jsObj;
        } finally {
            RequestSigner.buildSignedRequest(jsObj);
        }
        QfqReqInfo.placeholderInfoFlag(0.5530525419480762);
        return jsObj;
    }

    public static int placeholderInfoInt(double a, double b, int c) {
        return -1890978430;
    }

    public static boolean placeholderInfoFlag(double d) {
        return true;
    }
}
