/*
 * Init request. toJsonObj fills the base jsObj with MAC, SDK level, package name, screen size,
 * brand, model and the "qfq_turn" counter from preferences, then passes it to
 * RequestSigner.buildRequestJson. The values are read live from the AdSdkManager context when
 * toJsonObj is called.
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

public class QfqReqInit extends QfqReqBaseConvertJs {
    private String mac;
    private String osversion;
    private String packagename;
    private String screenheight;
    private String screenwidth;
    private String brand;
    private String model;

    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("mac", DeviceUtils.getDeviceMac(AdSdkManager.getInstance().getContext()));
            QfqReqInit.placeholderInitInt(true);
            // SDK level and screen sizes are sent as strings, so level 30 becomes "30".
            jsObj.put("osversion", Build.VERSION.SDK_INT + "");
            jsObj.put("packagename", AdSdkManager.getInstance().getContext().getPackageName());
            jsObj.put("screenheight", ScreenUtil.getScreenHeight(AdSdkManager.getInstance().getContext()) + "");
            jsObj.put("screenwidth", ScreenUtil.getScreenWidth(AdSdkManager.getInstance().getContext()) + "");
            jsObj.put("brand", Build.MANUFACTURER);
            QfqReqInit.buildInitLabel(-2028986626, 729245036);
            jsObj.put("model", Build.MODEL);
            // The counter defaults to 0 when "qfq_turn" has never been stored.
            jsObj.put("turn", QfqPreferencesUtil.getInt(AdSdkManager.getInstance().getContext(), "qfq_turn", 0));
            QfqReqInit.logInitStep(true, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether filling succeeded or not, before the same jsObj is returned.
            RequestSigner.buildRequestJson(jsObj);
        }
        return jsObj;
    }

    public static double placeholderInitDouble(float a, float b, boolean enabled, double c) {
        return 0.3774293466996844;
    }

    public static void logInitStep(boolean enabled, boolean other) {
    }

    public static void placeholderInitVoid(int value) {
    }

    public static String buildInitLabel(int a, int b) {
        return "Vrremg";
    }

    public static int placeholderInitInt(boolean enabled) {
        return -1552265358;
    }
}
