// Stand-in for the renamed OkHttp logging interceptor (not served by any registry): an OkHttp
// interceptor that adds the configured headers to each request and logs the request and response
// lines with android.util.Log at the configured priority and tags.
package httplog.interceptor.core;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class LoggingInterceptor implements Interceptor {
    private final LogLevel level;
    private final int priority;
    private final String requestTag;
    private final String responseTag;
    private final Map<String, String> headers;

    private LoggingInterceptor(Builder builder) {
        level = builder.level;
        priority = builder.priority;
        requestTag = builder.requestTag != null ? builder.requestTag : builder.tag;
        responseTag = builder.responseTag != null ? builder.responseTag : builder.tag;
        headers = new LinkedHashMap<>(builder.headers);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!headers.isEmpty()) {
            Request.Builder withHeaders = request.newBuilder();
            headers.forEach(withHeaders::header);
            request = withHeaders.build();
        }
        if (level == LogLevel.NONE) {
            return chain.proceed(request);
        }
        Log.println(priority, requestTag, "--> " + request.method() + " " + request.url());
        if (level == LogLevel.HEADERS) {
            Log.println(priority, requestTag, request.headers().toString());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.println(priority, responseTag, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1_000_000;
        Log.println(priority, responseTag, "<-- " + response.code() + " " + response.message() + " "
                + response.request().url() + " (" + tookMs + "ms)");
        if (level == LogLevel.HEADERS) {
            Log.println(priority, responseTag, response.headers().toString());
        }
        return response;
    }

    public static final class Builder {
        private LogLevel level = LogLevel.BASIC;
        private int priority = Log.INFO;
        private String tag = "HttpLog";
        private String requestTag;
        private String responseTag;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder setLevel(LogLevel level) {
            this.level = level;
            return this;
        }

        /** An android.util.Log priority, e.g. 4 for INFO. */
        public Builder setLogPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder requestTag(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder responseTag(String tag) {
            this.responseTag = tag;
            return this;
        }

        /** A header added to every request; a null value (OkHttp refuses it) is not added. */
        public Builder addHeader(String name, String value) {
            if (value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
