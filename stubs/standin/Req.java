// Stand-in server for the outside services the app names: one request to it and its answer.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Req {
    static final String JSON = "application/json; charset=utf-8";

    final HttpExchange ex;
    /** The Host header without its port, lower case. */
    final String host;
    /** The decoded path. */
    final String path;
    final String method;
    /** The decoded query; a repeated key keeps its last value. */
    final Map<String, String> q = new LinkedHashMap<>();

    Req(HttpExchange ex) {
        this.ex = ex;
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        path = ex.getRequestURI().getPath();
        method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    String param(String key) {
        return q.getOrDefault(key, "");
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** Scheme and Host header as the client wrote them, e.g. http://xtream.example. */
    String base() {
        return (ex instanceof HttpsExchange ? "https://" : "http://") + header("Host");
    }

    String body() throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    void send(int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = method.equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    void text(int status, String type, String body) throws IOException {
        send(status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    void json(int status, Object body) throws IOException {
        text(status, JSON, body.toString());
    }

    void notFound() throws IOException {
        text(404, "text/plain; charset=utf-8", "404 Not Found\n");
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
