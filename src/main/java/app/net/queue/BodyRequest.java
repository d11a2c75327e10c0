/*
 * Base for requests whose body is a string sent as UTF-8 JSON. The constructor stores the body and
 * the success listener. getBody encodes the string each time it is asked, and deliverResponse
 * passes a parsed result to the listener. Parsing the response is left to subclasses. The
 * deprecated post-body methods forward to the current ones.
 */
package app.net.queue;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;

import app.config.ApiCallback;
import app.net.Request;
import app.config.VolleyLog;

/**
 * 请求体为JSON字符串的HTTP请求。
 */
public abstract class BodyRequest<T> extends Request<T> {

    /** 锁定以保证mListener访问的线程安全 */
    public final Object mLock;

    /**
     * Read under mLock in deliverResponse; any thread that replaces it needs the same lock for the
     * change to be seen.
     */
    @GuardedBy("mLock")
    @Nullable
    public ApiCallback.ResponseListener<T> mListener;
    /**
     * Null means the request has no body, and getBody then returns null instead of an empty array.
     */
    @Nullable
    public final String mRequestBody;

    /**
     * 字符集
     */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * 请求体的内容类型，由{@link #getBodyContentType()}返回
     */
    public static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    /**
     * 使用给定方法为请求创建一个新请求。
     *
     * @param method        要使用的HTTP方法
     * @param url           请求的URL
     * @param requestBody   正文内容请求
     * @param listener      接收响应的回调
     * @param errorListener 接收响应错误的回调
     */
    public BodyRequest(int method, String url, @Nullable String requestBody,
                       ApiCallback.ResponseListener<T> listener, @Nullable ApiCallback.ErrorListener errorListener) {
        super(method, url, errorListener);
        mLock = new Object();
        mListener = listener;
        mRequestBody = requestBody;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    /**
     * @deprecated Use {@link #getBodyContentType()}.
     */
    @Override
    @Deprecated
    public String getPostBodyContentType() { return getBodyContentType(); }

    /**
     * @deprecated Use {@link #getBody()}.
     */
    @Override
    @Deprecated
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public void deliverResponse(T response) {
        ApiCallback.ResponseListener<T> listener;
        // Only the read is locked, so the callback runs without holding mLock and cannot block
        // threads waiting on it.
        synchronized (mLock) {
            listener = mListener;
        }
        // A null listener drops the response without any notice.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public byte[] getBody() {
        try {
            // Encodes anew on each call; for example the body "{}" gives a two-byte array.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s",
                    mRequestBody, PROTOCOL_CHARSET);
            // An encoding failure is logged and treated the same as having no body.
            return null;
        }
    }
}
