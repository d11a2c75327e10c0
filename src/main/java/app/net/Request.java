package app.net;

import androidx.annotation.Nullable;

import app.config.AdException;
import app.config.ApiCallback;

/**
 * 所有网络请求的基类。
 *
 * @param <T> 解析后的响应类型
 */
public abstract class Request<T> {

    /** 支持的HTTP方法 */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int mMethod;
    private final String mUrl;
    @Nullable
    private final ApiCallback.ErrorListener mErrorListener;
    private Object mTag;

    public Request(int method, String url, @Nullable ApiCallback.ErrorListener errorListener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = errorListener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /** 给请求打上标签，返回请求本身 */
    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    /** 请求体的内容类型 */
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** 请求体，为null时不发送请求体 */
    @Nullable
    public byte[] getBody() {
        return null;
    }

    /**
     * @deprecated Use {@link #getBodyContentType()}.
     */
    @Deprecated
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    /**
     * @deprecated Use {@link #getBody()}.
     */
    @Deprecated
    @Nullable
    public byte[] getPostBody() {
        return getBody();
    }

    /** 在工作线程上把响应体解析为结果 */
    public abstract T parseResponse(byte[] data) throws AdException;

    /** 在主线程上交付解析后的结果 */
    public abstract void deliverResponse(T response);

    /** 在主线程上交付错误；没有错误监听时忽略 */
    public void deliverError(AdException error) {
        if (mErrorListener != null) {
            mErrorListener.onError(error);
        }
    }
}
