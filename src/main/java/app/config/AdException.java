package app.config;

/**
 * 网络请求失败：HTTP错误码、IO异常或无法解析的响应。
 */
public class AdException extends Exception {

    public AdException(String message) {
        super(message);
    }

    public AdException(String message, Throwable cause) {
        super(message, cause);
    }
}
