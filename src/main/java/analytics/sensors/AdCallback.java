package analytics.sensors;

import org.json.JSONObject;

import ran6.vcbk8.rqkng.tool.model.QfqTemplate;

/**
 * Host-side hooks the ad code uses for template access, loading state, HTTP requests and progress
 * or close events.
 */
public interface AdCallback {
    QfqTemplate getTemplate2();

    void setLoading(boolean loading);

    void getData(String url, String eventData, JSONObject params, ResponseListener listener);

    void postData(String url, String eventData, JSONObject params, ResponseListener listener);

    void onAdClosed(boolean b);

    void onProgress(double v);

    void onInstalled(int i);

    boolean isLoading();

    boolean isClosed();

    /** Whether the ad SDK was started with the user's permission. */
    boolean isPermissionGranted();

    /** Whether the device user is bound to the back end. */
    boolean isLoggedIn();

    /** Whether the app may post notifications. */
    boolean isNotifyEnabled();

    /**
     * Receives a request's parsed JSON or an error string.
     */
    interface ResponseListener {
        void onResponse(JSONObject eventData);


        void onErrorResponse(String error);
    }
}
