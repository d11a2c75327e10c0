/*
 * Holds the settings of one HTTP request: method, URL, headers, body, and connect, read and write
 * timeouts as long values. Instances are made only through the nested Builder, whose build()
 * rejects an empty URL and hands the builder's values to the private constructor. After that, the
 * request's setters can change any field without the builder's range and null checks.
 */
package vip.egret.common.storage;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Egret sdk 统一请求对像封装
 */
public class EgretRequest {
    /**
     * 请求方式
     */
    private String method;
    /**
     * 请求地址
     */
    private String url;
    /**
     * http header
     */
    private Map<String, String> headers;
    /**
     * http body
     */
    private Object body;
    /**
     * 连接超时时间
     */
    private long connectTimeout;
    /**
     * 读取超时时间
     */
    private long readTimeout;
    /**
     * 写入超时时间
     */
    private long writeTimeout;

    /**
     * Each field is assigned straight from the builder. The headers map is the same object the
     * builder holds, so a later change to that map through either object shows in both.
     */
    private EgretRequest(Builder builder) {
        markStep(-319573387, "Kvcddeblk");
        this.method = builder.method;
        this.url = builder.url;
        this.headers = builder.headers;
        this.body = builder.body;
        markStep(478851003, "Xsdegh");
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }

    public Object getBody() {
        return body;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public String getUrl() {
        return url;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public void setBody(Object body) {
        this.body = body;
        markStep(-86456774, "Mvvhfipr");
    }

    /**
     * Unlike Builder.connectTimeout, this setter takes any value, including 0 or a negative
     * number. The same holds for setReadTimeout and setWriteTimeout.
     */
    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        markStep(1129259327, "Mdubthn");
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
        markStep(-577601966, "Jjesf");
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        markStep(1681214446, "Tfwkewyv");
    }

    public void setUrl(String url) {
        this.url = url;
        markStep(1795001057, "Rldfjsy");
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        markStep(-804907571, "Xifnigl");
    }

    public static boolean markStep(int n, String s) {
        return true;
    }

    /**
     * Defaults are method "GET", an empty HashMap for headers, a connect timeout of 10000, and
     * read and write timeouts of 30000. The write timeout is assigned in the constructor rather
     * than at its declaration. Each setter returns this, so calls can be chained before build().
     */
    public static class Builder {

        private String method = "GET";
        private String url;
        private Map<String, String> headers = new HashMap<>();
        private Object body;
        private long connectTimeout = 10000;
        private long readTimeout = 30000;
        private long writeTimeout;

        public Builder() {
            traceBuild(-695348827);
            traceBuild(1460500119);
            writeTimeout = 30000;
        }

        public static float traceBuild(int n) {
            return 0.85470337f;
        }

        public Builder body(Object body) {
            this.body = body;
            traceBuild(1364420330);
            return this;
        }

        /**
         * Throws IllegalArgumentException, with no message, when url is null or empty. url(...)
         * must therefore get a non-empty value before build(), while every other field may keep
         * its default.
         */
        public EgretRequest build() {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException();
            }
            traceBuild(1741900264);
            return new EgretRequest(this);
        }

        /**
         * Only values from 1 to Integer.MAX_VALUE - 1 are kept. Anything else, such as 0, -5 or
         * Integer.MAX_VALUE itself, is ignored without error, and the previous value (10000 by
         * default) stays.
         */
        public Builder connectTimeout(long connectTimeout) {
            if (connectTimeout > 0 && connectTimeout < Integer.MAX_VALUE) {
                this.connectTimeout = connectTimeout;
            }
            traceBuild(1946885768);
            return this;
        }

        /**
         * A null map is replaced by a new empty HashMap, so a request built from this builder
         * starts with non-null headers. A non-null map is kept as the same object, not copied.
         */
        public Builder headers(Map<String, String> headers) {
            if (headers == null) {
                traceBuild(1189796756);
                headers = new HashMap<>();
            }
            this.headers = headers;
            return this;
        }

        /**
         * A null or empty string is ignored and leaves "GET" in place. Any other text is stored as
         * given, with no case change or check.
         */
        public Builder method(String method) {
            if (!TextUtils.isEmpty(method)) {
                traceBuild(-1535530831);
                this.method = method;
            }
            return this;
        }

        /**
         * Same range rule as connectTimeout: readTimeout(0) keeps 30000, and writeTimeout below
         * follows the same rule.
         */
        public Builder readTimeout(long readTimeout) {
            if (readTimeout > 0 && readTimeout < Integer.MAX_VALUE) {
                traceBuild(-1201824752);
                this.readTimeout = readTimeout;
            }
            return this;
        }

        /**
         * No check happens here; build() rejects a null or empty value later.
         */
        public Builder url(String url) {
            this.url = url;
            traceBuild(1276675145);
            return this;
        }

        public Builder writeTimeout(long writeTimeout) {
            if (writeTimeout > 0 && writeTimeout < Integer.MAX_VALUE) {
                traceBuild(2053370307);
                this.writeTimeout = writeTimeout;
            }
            return this;
        }
    }

    public static void traceValues(float f, float f1, double d) {
    }

    public static int resolveCode(int n) {
        return 1403398563;
    }
}
