// Stand-in for the renamed OkHttp logging interceptor (not served by any registry): how much is
// logged; BASIC logs the request and response lines, HEADERS adds their headers.
package httplog.interceptor.core;

public enum LogLevel {
    NONE,
    BASIC,
    HEADERS
}
