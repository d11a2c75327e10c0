// Stand-in for a renamed HTTP method helper (not served by any registry): whether a method may
// carry a request body, as OkHttp decides it.
package httpkit.request.util;

import okhttp3.internal.http.HttpMethod;

public final class HttpMethods {
    private HttpMethods() {
    }

    public static boolean permitsRequestBody(String method) {
        return HttpMethod.permitsRequestBody(method);
    }
}
