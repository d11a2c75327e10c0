package vip.qqf.common.loader;

import org.json.JSONObject;

/**
 * Signed requests to the app's back end on behalf of modules; an empty base URL means the default
 * host.
 */
public interface QfqNetworkLoader {
    void getQfqDataWithPath(String baseUrl, String path, JSONObject params, QfqNetworkCallback callback);

    void postQfqDataWithPath(String baseUrl, String path, JSONObject params, QfqNetworkCallback callback);

    interface QfqNetworkCallback {
        void onResponse(JSONObject response);

        void onErrorResponse(String error);
    }
}
