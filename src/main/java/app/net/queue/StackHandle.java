package app.net.queue;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import app.net.Request;

/**
 * 发送HTTP请求的栈。
 */
public abstract class StackHandle {

    /**
     * 发送请求并返回状态码和响应体。
     */
    public abstract HttpResponse executeRequest(Request<?> request) throws IOException;

    /** HTTP响应：状态码和未读取的响应体 */
    public static final class HttpResponse {
        public final int statusCode;
        /** 响应体，可能为null；由读取者关闭 */
        @Nullable
        public final InputStream content;

        public HttpResponse(int statusCode, @Nullable InputStream content) {
            this.statusCode = statusCode;
            this.content = content;
        }
    }
}
