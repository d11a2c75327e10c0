package bridge;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.ad.factory.RequestSigner;
import app.home.ServerUrls;

/**
 * The Egret data API: base URL of the home/share-* and SavingPot/* calls, and URL signing.
 */
public class JsInterface {

    public static String getBaseUrl() {
        return ServerUrls.getHongbaoUrl();
    }

    public static String getContext() {
        return ServerUrls.getHongbaoUrl();
    }

    /**
     * Signs the URL's query parameters the way request bodies are signed, and returns the URL with
     * the signed parameters as its query.
     */
    public static String signUrl(String url) {
        Uri uri = Uri.parse(url);
        JSONObject params = new JSONObject();
        try {
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
            params = new JSONObject(RequestSigner.buildRequestJson(params));
        } catch (JSONException e) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            builder.appendQueryParameter(key, params.optString(key));
        }
        return builder.build().toString();
    }
}
