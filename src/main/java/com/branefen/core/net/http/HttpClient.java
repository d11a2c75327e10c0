/*
 * Sends an EgretRequest asynchronously over OkHttp and reports the outcome to a ResponseCallback
 * as a filled-in EgretResponse. One shared instance holds a default client with a logging
 * interceptor, a 10 s connect timeout and 30 s read and write timeouts. When a request asks for
 * other timeouts, send derives a second client from the default one. It keeps that client with its
 * TimeoutConfig until a request asks for yet another set. An empty URL, a bad URL or bad headers
 * reach the callback at once on the calling thread; every other result arrives on OkHttp's
 * callback thread.
 */
package com.branefen.core.net.http;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

import httplog.interceptor.core.LogLevel;
import httplog.interceptor.core.LoggingInterceptor;

import app.util.JsonUtil;
import com.branefen.core.net.ResponseCallback;

import vip.egret.common.EgretConfigure;
import vip.egret.common.storage.EgretRequest;
import vip.egret.common.storage.EgretResponse;
import app.calendar.util.AndroidUtils;

public class HttpClient {
    public OkHttpClient client;
    /**
     * Client built for the most recent non-default timeout set; send reads and replaces it only
     * while holding the lock on this instance.
     */
    public OkHttpClient lastClient;

    public TimeoutConfig timeouts;
    /**
     * Timeouts that lastClient was built with. It is null until the first non-default request, and
     * since equals never matches null, that first request always builds a client.
     */
    public TimeoutConfig lastTimeouts;

    public HttpClient() {
        LoggingInterceptor.Builder loggingBuilder = new LoggingInterceptor.Builder();
        loggingBuilder.setLevel(LogLevel.BASIC);
        loggingBuilder.setLogPriority(Log.INFO);
        loggingBuilder.requestTag("Request");
        loggingBuilder.responseTag("Response");
        // The version name is read from EgretConfigure.application when the singleton is first
        // constructed.
        loggingBuilder.addHeader("version", AndroidUtils.getVersionName(EgretConfigure.application));
        loggingBuilder.tag("Logging");
        LoggingInterceptor interceptor = loggingBuilder.build();
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.addInterceptor(interceptor);
        // Connect, read and write timeouts in milliseconds; send compares each request's timeouts
        // with this value to decide whether the default client fits.
        timeouts = new TimeoutConfig(10000, 30000, 30000);
        client = buildClient(httpBuilder, timeouts);
    }

    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed instance.
     */
    public static volatile HttpClient instance;

    public static HttpClient getInstance() {
        if (null == instance) {
            synchronized (OkHttpClient.class) {
                if (null == instance) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Flattens headers to one value per name; for a name sent more than once, Headers.get keeps
     * only the last value.
     */
    public final Map<String, String> parseHeaders(Headers headers) {
        Map<String, String> ret = new HashMap<>();
        for (String name : headers.names()) {
            String value = headers.get(name);
            if (null != value) {
                ret.put(name, value);
            }
        }
        return ret;
    }

    /**
     * Applies the three timeouts in milliseconds to the given builder, changing it in place, and
     * builds the client.
     */
    public final OkHttpClient buildClient(OkHttpClient.Builder httpBuilder, TimeoutConfig timeoutConfig) {
        return httpBuilder
                .connectTimeout(timeoutConfig.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(timeoutConfig.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutConfig.getWriteTimeout(), TimeUnit.MILLISECONDS).build();
    }

    public void send(final EgretRequest request, final ResponseCallback callback) {
        final EgretResponse egretResponse = new EgretResponse(request);
        // A null or empty URL fails fast: the callback runs synchronously and no call is made.
        if (TextUtils.isEmpty(request.getUrl())) {
            egretResponse.setMessage("request url is null!");
            callback.onResult(egretResponse);
            return;
        }
        String method = request.getMethod();
        Object body = request.getBody();
        final Request.Builder requestBuilder = new Request.Builder();
        try {
            // An invalid URL or a null header name or value throws here; its message is passed to
            // the callback instead of the exception escaping.
            requestBuilder.url(request.getUrl()).headers(Headers.of(request.getHeaders()));
        } catch (Exception e) {
            egretResponse.setMessage(e.getMessage());
            callback.onResult(egretResponse);
            return;
        }
        if (HttpMethod.permitsRequestBody(method)) {
            String jsonData = JsonUtil.toJson(body);
            // Methods that allow a body always get one: an empty serialization sends a zero-length
            // body, and anything else is sent as UTF-8 JSON.
            if (TextUtils.isEmpty(jsonData)) {
                requestBuilder.method(method, RequestBody.create(null, new byte[0])).addHeader("Content-Length", "0");
            } else {
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
                requestBuilder.method(method, requestBody);
            }
        } else if (!TextUtils.isEmpty(method)) {
            // Methods without a body, such as GET, are set with a null body; an empty method
            // leaves OkHttp's default, GET.
            requestBuilder.method(method, null);
        }
        Request requestOfOkHttp = requestBuilder.build();
        OkHttpClient realClient = client;
        //如果请求中设置的超时与默认的不同，则使用对应超时配置的client
        TimeoutConfig requestTimeouts=new TimeoutConfig(request.getConnectTimeout(),request.getReadTimeout(),request.getWriteTimeout());
        // Example: a request with 10000/30000/30000 uses the default client; 5000/30000/30000
        // builds lastClient once and reuses it while later requests keep that set, but alternating
        // between two sets rebuilds the client each time.
        if(!requestTimeouts.equals(timeouts)){
            synchronized (this) {
                // Checked again under the lock so that two threads with the same new timeouts
                // build only one client.
                if(!requestTimeouts.equals(lastTimeouts)){
                    //如果和上一次使用的超时不一样，则重新创建一份新的client
                    // newBuilder shares the default client's pool and interceptors, so only the
                    // timeouts differ.
                    lastClient=buildClient(client.newBuilder(),requestTimeouts);
                    lastTimeouts=requestTimeouts;
                }
                // Read inside the lock so that the client taken always matches lastTimeouts, even
                // if another thread replaces both right afterwards.
                realClient=lastClient;
            }
        }
        realClient.newCall(requestOfOkHttp).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response exists on failure, so the headers reported are the ones that were
                // sent; success is not set on this path.
                egretResponse.setHeaders(parseHeaders(call.request().headers()));
                egretResponse.setMessage(e.getMessage());
                callback.onResult(egretResponse);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success means a response arrived, whatever its status: a 404 gives success true
                // with statusCode 404.
                egretResponse.setSuccess(true);
                egretResponse.setStatusCode(response.code());
                egretResponse.setHeaders(parseHeaders(response.headers()));
                ResponseBody body = response.body();
                if (null != body) {
                    try {
                        // Reads the whole body as a string; if the read fails, success is cleared
                        // but the status code and headers stay set.
                        egretResponse.setBody(body.string());
                    } catch (IOException e) {
                        egretResponse.setSuccess(false);
                        egretResponse.setMessage(e.getMessage());
                    }
                }
                callback.onResult(egretResponse);
            }
        });
    }
}
