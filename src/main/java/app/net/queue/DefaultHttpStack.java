package app.net.queue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.net.Request;

/**
 * 基于{@link HttpURLConnection}的HTTP栈。代理按JVM/系统设置选择。
 */
public class DefaultHttpStack extends StackHandle {

    /** 连接和读取超时 */
    private static final int TIMEOUT_MS = 10_000;

    @Override
    public HttpResponse executeRequest(Request<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(false);
        connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");

        byte[] body = request.getBody();
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }

        int statusCode = connection.getResponseCode();
        // Error statuses carry their body on the error stream.
        InputStream content = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new HttpResponse(statusCode, content);
    }
}
