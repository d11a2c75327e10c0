/*
 * Builds an HTTP request from a base URL, a path and JSON parameters, and hands it with a typed
 * callback to the API object from ServiceLocator. The callback records the request details. When a
 * response arrives, it checks the server status fields, parses the "model" payload into the
 * requested type, passes any "ext" data to UserCenter and reports success or failure. onFinish
 * runs after onSuccess or onFailure on both the response and the error path.
 */
package app.calendar.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import app.reward.sdk.storage.QfqExtModel;

import app.home.UserCenter;
import analytics.sensors.ServiceLocator;
import analytics.sensors.AdCallback;

import vip.qqf.common.utils.QfqStringUtil;

public class HttpRequest {

    public String baseUrl;
    public String path;
    /**
     * Fixed at construction; ofGet chooses GET and the other factory methods choose POST.
     */
    public final boolean isGet;
    /**
     * Stays null until addParam is first called, and is passed on as null if no parameter was
     * added.
     */
    public JSONObject params;

    public static HttpRequest of(String baseUrl, String path) {
        return new HttpRequest(false).setBaseUrl(baseUrl).setPath(path);
    }

    public static HttpRequest newRequest() {
        return new HttpRequest(false);
    }

    public static HttpRequest ofGet(String baseUrl, String path) {
        return new HttpRequest(true).setBaseUrl(baseUrl).setPath(path);
    }

    public HttpRequest(boolean isGet) {
        this.isGet = isGet;
        this.params = null;
    }

    public HttpRequest setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpRequest setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Creates the parameter object lazily. A JSONException from put, such as one for a null key or
     * a non-finite number, drops that pair, and the builder is still returned.
     */
    public HttpRequest addParam(String key, Object value) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            params.put(key, value);
        } catch (JSONException e) {
            return this;
        }
        return this;
    }

    /**
     * Validates the concatenation of baseUrl and path against the platform WEB_URL pattern; a null
     * field is concatenated as the text "null".
     */
    public final boolean isValidUrl() {
        String url = baseUrl + path;
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public <T> void execute(Callback2<T> callback) {
        // An invalid URL returns silently, so the callback is never invoked.
        if (!isValidUrl()) return;
        if (callback != null) {
            // Records the method, full URL and parameters on the callback before dispatch, so
            // logResponse can describe the request.
            Callback2.setRequestInfo(callback, isGet, baseUrl + path, params);
        }
        if (isGet) {
            get(callback);
        } else {
            post(callback);
        }
    }

    public final <T> void post(Callback2<T> callback) {
        ServiceLocator.getApi().postData(baseUrl, path, params, callback);
    }

    public final <T> void get(Callback2<T> callback) {
        ServiceLocator.getApi().getData(baseUrl, path, params, callback);
    }

    /**
     * The target type comes from one of two constructors. The Class constructor sets only
     * modelClass, and the Type constructor sets only modelType.
     */
    public abstract static class Callback2<T> implements AdCallback.ResponseListener {

        public boolean isGet;
        public Class<T> modelClass;
        public Type modelType;
        public String url;
        public JSONObject requestParams;
        public String message;

        public Callback2(Class<T> modelClass) {
            this.modelClass = modelClass;
        }

        public Callback2(Type modelType) {
            this.modelType = modelType;
        }

        public static void setRequestInfo(Callback2 callback, boolean isGet, String url, JSONObject params) {
            callback.applyRequestInfo(isGet, url, params);
        }

        @Override
        public final void onErrorResponse(String error) {
            onFailure(error);
            onFinish(false);
        }

        @Override
        public void onResponse(JSONObject response) {
            boolean result = false;
            try {
                checkStatus(response);
                // result becomes true as soon as the status check passes. onFinish therefore
                // reports success even if parsing or onSuccess throws later.
                result = true;
                T model = parseModel(response);
                saveExt(response);
                onSuccess(model);
            } catch (ApiException e) {
                // The exception text is kept in message so that logResponse can include it.
                onFailure(message = e.getMessage());
            } finally {
                onFinish(result);
                logResponse(result, response);
            }
        }

        public void onSuccess(T result) {
        }

        public void onExtLoaded(QfqExtModel ext) {
        }

        public void onFailure(String message) {
        }

        public void onFinish(boolean success) {
        }

        /**
         * Returns null when "model" is absent or is JSON null, whose string form is "null".
         * JSONObject and String targets are returned without conversion. Other classes, or the
         * Type when no class was given, go through QfqStringUtil.fromJson on the payload's JSON
         * text.
         */
        @SuppressWarnings("unchecked")
        public final T parseModel(JSONObject response) {
            Object modelInfo = null;
            if (response.has("model")) {
                modelInfo = response.opt("model");
                if (modelInfo == null || "null".equals(modelInfo.toString())) {
                    return null;
                }
                if (modelClass != null) {
                    if (modelClass == JSONObject.class) {
                        return (T)modelInfo;
                    } else if (modelClass == String.class) {
                        return (T)modelInfo.toString();
                    } else {
                        modelInfo = QfqStringUtil.fromJson(modelInfo.toString(), modelClass);
                    }
                } else {
                    modelInfo = (T)QfqStringUtil.fromJson(modelInfo.toString(), modelType);
                }
            }
            return (T)modelInfo;
        }

        /**
         * "statuscode" is checked first, and "status" only when it is absent; any non-zero value
         * throws. For example, {"status":2,"msg":"busy"} throws ApiException("busy"), while a
         * response with neither key passes. A JSONException, such as one from a non-numeric
         * status, is swallowed, and the response counts as successful.
         */
        public final void checkStatus(JSONObject response) throws ApiException {
            try {
                if (response.has("statuscode")) {
                    int statusCode = response.getInt("statuscode");
                    if (statusCode != 0) {
                        String errorMsg = response.optString("error");
                        throw new ApiException(errorMsg);
                    }
                } else if (response.has("status")) {
                    int status = response.getInt("status");
                    if (status != 0) {
                        String msg = "";
                        if (response.has("msg")) {
                            msg = response.getString("msg");
                        } else if (response.has("message")) {
                            msg = response.getString("message");
                        }
                        throw new ApiException(msg);
                    }
                }
            } catch (JSONException e) {
                return;
            }
        }

        /**
         * Only an "ext" value that is a JSON object is used. It is parsed, passed to UserCenter
         * and then to onExtLoaded.
         */
        public final void saveExt(JSONObject response) {
            JSONObject extInfo = response.optJSONObject("ext");
            if (extInfo != null) {
                QfqExtModel ext = QfqStringUtil.fromJson(extInfo.toString(), QfqExtModel.class);
                UserCenter.getInstance().updateExtInfo(ext);
                onExtLoaded(ext);
            }
        }

        public final void applyRequestInfo(boolean isGet, String url, JSONObject params) {
            this.isGet = isGet;
            this.url = url;
            this.requestParams = params;
        }

        public final void logResponse(boolean result, JSONObject response) {
            StringBuilder builder = new StringBuilder("Response\n");
            builder.append("┌-------------------------------------------------------------------------------------------------------\n");
            builder.append("|\n");
            builder.append("| Result: ").append(result).append("\n");
            builder.append("|\n");
            builder.append("| Method: ").append(isGet ? "GET" : "POST").append("\n");
            builder.append("|\n");
            builder.append("| Url: ").append(url).append("\n");
            builder.append("|\n");
            builder.append("| Params: ").append(requestParams).append("\n");
            builder.append("|\n");
            builder.append("| Response: ").append(response).append("\n");
            builder.append("|\n");
            // The Message line appears only when message holds non-empty text, which a failure
            // stores.
            if (!TextUtils.isEmpty(message)) {
                builder.append("| Message: ").append(message).append("\n");
                builder.append("|\n");
            }
            builder.append("└-------------------------------------------------------------------------------------------------------\n");
            // The summary is built but not written anywhere
            builder.toString();
        }
    }

    public static class ApiException extends Exception {

        public ApiException(String message) {
            super(message);
        }
    }
}
