package app.config;

import app.net.Request;

/**
 * 执行请求的网络层。
 */
public interface HttpStack {

    /**
     * 同步执行请求并返回响应体。
     *
     * @param request 要执行的请求
     * @return 响应体的字节，2xx以外的状态码不会返回
     * @throws AdException HTTP错误或IO异常
     */
    byte[] performRequest(Request<?> request) throws AdException;
}
