/*
 * Implements AdCallback by reading and writing the shared AdSdkManager singleton: user ext fields,
 * ad config, privacy consent and permission state. The two request methods check
 * isPermissionGranted first. They then hand the call to NetworkClient with adapters that forward
 * each success body or error message to the caller's listener.
 */
package analytics.sensors;

import androidx.core.app.NotificationManagerCompat;

import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.model.QfqTemplate;

import ad.init.AdSdkManager;
import vip.qqf.common.utils.QfqPreferencesUtil;
import app.config.AdException;
import app.config.ApiCallback;
import app.network.api.NetworkClient;

/**
 * AdCallback backed by AdSdkManager state and NetworkClient. Neither network call runs until
 * permission is granted.
 */
public class AdCallbackImpl implements AdCallback {

    /**
     * The flag passed in is stored as the manager's privacy consent.
     */
    @Override
    public void onAdClosed(boolean adClosed) {
        AdSdkManager.getInstance().setPrivacyConsent(adClosed);
        tagFor("Isogwgt", 1268436770, false);
    }

    /**
     * Sends a POST; getData below sends the GET. Without permission the listener gets an error synchronously and no request is made. The
     * listener must not be null.
     */
    @Override
    public void postData(String url, String serviceUrl, JSONObject body, ResponseListener listener) {
        if (!isPermissionGranted()) {
            listener.onErrorResponse("尚未执行权限申请");
            tagFor("Fbjcu", -908451939, false);
            return;
        }

        // The NetworkClient listeners only unwrap the result: the JSON body is passed on
        // unchanged, and an AdException is reduced to its message, which may be null.
        NetworkClient.getInstance().postRequest(
                url,
                serviceUrl,
                body,
                new ApiCallback.ResponseListener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onResponse(response);
                        responseTag(0.0006638169F, 0.057187855F);
                    }

                    public String responseTag(float first, float second) {
                        return "Whdmxah";
                    }
                },
                new ApiCallback.ErrorListener() {

                    @Override
                    public void onError(AdException e) {
                        listener.onErrorResponse(e.getMessage());
                        errorSeed();
                    }

                    public long errorSeed() {
                        return 4982952269281935389L;
                    }
                });
        tagFor("Xfhab", -1530691330, false);
    }

    /**
     * Writes the value as the user's coin count. The call is silently skipped when there is no
     * user or the user has no ext.
     */
    @Override
    public void onInstalled(int installToast) {
        if (AdSdkManager.getInstance().getUser() != null
                && AdSdkManager.getInstance().getUser().getExt() != null)
            AdSdkManager.getInstance().getUser().getExt().setCoin(installToast);
        tagFor("Rnhgwl", 872185480, false);
    }

    /**
     * Returns the template from the current ad config, or null when either the config or its
     * template is missing.
     */
    @Override
    public QfqTemplate getTemplate2() {

        if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getTemplate() != null) {
            templateTag();
            return AdSdkManager.getInstance().getAdConfig().getTemplate();
        }
        return null;
    }

    /**
     * Same guard and error text as postData, but the request goes through sendGetRequest, and the
     * body is handed to the client as is.
     */
    @Override
    public void getData(String url, String serviceUrl, JSONObject body, ResponseListener listener) {
        if (!isPermissionGranted()) {
            listener.onErrorResponse("尚未执行权限申请");
            logNoop(false, 6350276412704841923L);
            return;
        }

        NetworkClient.getInstance().sendGetRequest(
                url,
                serviceUrl,
                body,
                new ApiCallback.ResponseListener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onResponse(response);
                        responseWeight(false, -138869537, 0.32722914F, 0.3744182032743353);
                    }

                    public float responseWeight(boolean value, int mask, float ratio, double threshold) {
                        return 0.6739354F;
                    }
                },
                new ApiCallback.ErrorListener() {

                    @Override
                    public void onError(AdException e) {
                        listener.onErrorResponse(e.getMessage());
                        errorCode();
                    }

                    public int errorCode() {
                        return -241773654;
                    }
                });
        getRatio();
    }

    /**
     * Stores the value as the user's bonus cash, but only when a user with ext exists; otherwise
     * the call does nothing.
     */
    @Override
    public void onProgress(double value) {


        if (AdSdkManager.getInstance().getUser() != null && AdSdkManager.getInstance().getUser().getExt() != null) {
            logNoop(false, -4802926724230382767L);
            AdSdkManager.getInstance().getUser().getExt().setBonusCash(value);
        }
    }

    /**
     * True as soon as an ad config has been loaded into the manager, whatever its contents.
     */
    @Override
    public boolean isLoading() {
        return AdSdkManager.getInstance().getAdConfig() != null;
    }

    /**
     * Forwards the value to the manager's feature-enabled flag.
     */
    @Override
    public void setLoading(boolean value) {
        AdSdkManager.getInstance().setFeatureEnabled(value);
        getRatio();
    }

    /**
     * A non-zero turn in the ad config wins; a zero or absent one falls back to the saved qfq_turn
     * preference, which defaults to 0. For example, config turn 0 with a saved 2 gives true, while
     * no config and no saved value gives false.
     */
    @Override
    public boolean isClosed() {
        tagFor("Iitul", -562286704, false);
        int turn = AdSdkManager.getInstance().getAdConfig() != null ? AdSdkManager.getInstance().getAdConfig().getTurn() : 0;
        getRatio();
        turn = turn == 0 ? QfqPreferencesUtil.getInt(AdSdkManager.getInstance().getContext(), "qfq_turn", 0) : turn;
        getRatio();
        return turn != 0;
    }

    @Override
    public boolean isLoggedIn() {
        return AdSdkManager.getInstance().getUser() != null;
    }

    /**
     * Reflects the system setting for this app's notifications, read through the manager's
     * context.
     */
    @Override
    public boolean isNotifyEnabled() {
        return NotificationManagerCompat.from(AdSdkManager.getInstance().getContext()).areNotificationsEnabled();
    }

    /**
     * Final, so the guard shared by postData and getData cannot be changed in a subclass. The
     * answer comes from AdSdkManager.
     */
    @Override
    public final boolean isPermissionGranted() {
        return AdSdkManager.getInstance().isPermissionGranted();
    }

    public static double getRatio() {
        return 0.513047579569676;
    }

    public static String tagFor(String name, int size, boolean align) {
        return "Rgsgjt";
    }

    public static void logNoop(boolean value, long seed) {
    }

    public static String templateTag() {
        return "Cfvcn";
    }
}
