/*
 * Holds connect, read and write timeouts in milliseconds and compares them by value, which lets
 * HttpClient tell whether a request needs timeouts other than its default client's.
 */
package com.branefen.core.net.http;

import java.util.Objects;

public class TimeoutConfig {

    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    public TimeoutConfig(long connectTimeout,long readTimeout,long writeTimeout){
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * All three values must match: (10000, 30000, 30000) equals HttpClient's default, while (5000,
     * 30000, 30000) does not.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        TimeoutConfig that = (TimeoutConfig) obj;
        return connectTimeout == that.connectTimeout &&
                readTimeout == that.readTimeout &&
                writeTimeout == that.writeTimeout;

    }

    /**
     * Built from the same three fields as equals, so equal configs hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(connectTimeout,readTimeout,writeTimeout);
    }
}
