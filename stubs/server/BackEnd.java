// Stand-in for the app's back-end servers (none exists here): a small in-memory HTTP server on
// loopback that the app reaches as its HTTP proxy (http.proxyHost/http.proxyPort point at it), so
// every host the app names lands here. Each path answers from the request and the server's state.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackEnd {
    /** Answers one path; returns the JSON to send, or a Raw answer. */
    public interface Route {
        Object answer(Call call);
    }

    /** An answer that is not JSON: bytes (a file, an image) with their content type. */
    public record Raw(String contentType, byte[] bytes) {
    }

    /** One request: method, origin ("http://host/"), path, and its parameters from the query and the JSON or form body. */
    public static class Call {
        public final String method;
        public final String origin;
        public final String path;
        public final JsonObject params = new JsonObject();

        Call(String method, URI uri, String host, String body) {
            this.method = method;
            // A proxied request names its host in the URI; a direct one in its Host header.
            this.origin = "http://" + (uri.getRawAuthority() != null ? uri.getRawAuthority() : host) + "/";
            this.path = uri.getPath();
            addForm(uri.getRawQuery());
            String trimmed = body.trim();
            if (trimmed.startsWith("{")) {
                JsonParser.parseString(trimmed).getAsJsonObject().entrySet()
                        .forEach(e -> params.add(e.getKey(), e.getValue()));
            } else {
                addForm(trimmed);
            }
        }

        private void addForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String param(String key) {
            JsonElement value = params.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    public final State state = new State();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer http;
    /** The server that runs now; the direct listener hands its requests to it. */
    private static volatile BackEnd current;
    /**
     * Port 80 on loopback, for the clients that refuse any proxy: stubs/server/hosts (the JVM's
     * jdk.net.hosts.file) points the app's test hosts at this machine.
     */
    private static HttpServer direct;

    private BackEnd() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        Routes.register(this);
        State.current = state;
    }

    /** Starts the server on a free loopback port and makes it the JVM's HTTP proxy. */
    public static BackEnd start() throws IOException {
        BackEnd backEnd = new BackEnd();
        backEnd.http.start();
        current = backEnd;
        synchronized (BackEnd.class) {
            if (direct == null) {
                try {
                    direct = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                    direct.createContext("/", exchange -> current.serve(exchange));
                    direct.start();
                } catch (IOException e) {
                    System.out.println("[back end] no direct listener on port 80: " + e);
                }
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backEnd.port()));
        return backEnd;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Routes every request whose path ends with "/" + suffix (any host, any base path). */
    public void route(String suffix, Route route) {
        routes.put("/" + suffix, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI(),
                exchange.getRequestHeaders().getFirst("Host"), body);
        Route route = null;
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            if (call.path.endsWith(entry.getKey())) route = entry.getValue();
        }
        int code = route == null ? 404 : 200;
        Object answer;
        synchronized (state) {
            answer = route == null ? fail(404, "no route for " + call.path) : route.answer(call);
            // The app reads ext on every answer: the user's where the call has one, else an empty one.
            if (answer instanceof JsonObject envelope && !envelope.has("ext")) {
                State.User user = Routes.user(state, call);
                envelope.add("ext", user == null ? new JsonObject() : Routes.ext(state, user));
            }
        }
        Raw raw = answer instanceof Raw r ? r
                : new Raw("application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        System.out.println("[back end] " + call.method + " " + call.path + " " + call.params + " -> "
                + (answer instanceof Raw ? raw.bytes().length + " bytes " + raw.contentType() : answer));
        byte[] bytes = raw.bytes();
        exchange.getResponseHeaders().set("Content-Type", raw.contentType());
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The envelope the app reads: status 0, the model and the user's ext. */
    static JsonObject ok(Object model, JsonObject ext) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", 0);
        envelope.addProperty("msg", "");
        envelope.add("model", new Gson().toJsonTree(model));
        if (ext != null) envelope.add("ext", ext);
        return envelope;
    }

    static JsonObject fail(int status, String msg) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("msg", msg);
        return envelope;
    }
}
