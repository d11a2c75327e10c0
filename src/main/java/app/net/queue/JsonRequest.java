package app.net.queue;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AdException;
import app.config.ApiCallback;

/**
 * 响应为JSON对象的请求。请求体为空时使用GET，否则以JSON请求体POST。
 */
public class JsonRequest extends BodyRequest<JSONObject> {

    /**
     * @param url           请求的URL
     * @param jsonRequest   请求体，为null时发送GET请求
     * @param listener      接收响应的回调
     * @param errorListener 接收响应错误的回调
     */
    public JsonRequest(String url, @Nullable JSONObject jsonRequest,
                       ApiCallback.ResponseListener<JSONObject> listener, @Nullable ApiCallback.ErrorListener errorListener) {
        super(jsonRequest == null ? Method.GET : Method.POST, url,
                jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    public JSONObject parseResponse(byte[] data) throws AdException {
        try {
            // JSON is UTF-8 (RFC 8259), the same charset the request body is sent in.
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new AdException("Invalid JSON response for " + getUrl(), e);
        }
    }
}
