package app.config;

/**
 * 请求结果的回调接口。两者都在主线程上调用。
 */
public final class ApiCallback {

    private ApiCallback() {
    }

    /** 接收解析后的响应 */
    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    /** 接收请求失败的原因 */
    public interface ErrorListener {
        void onError(AdException error);
    }
}
