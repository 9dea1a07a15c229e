// Stand-in server for the app's hosts: one request (host, path, query + form parameters) and its answer helpers.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final HttpExchange exchange;
    public final String method, host, path;
    public final byte[] body;
    /** Query and (non-multipart) form-body parameters, URL-decoded as UTF-8. */
    public final Map<String, String> params = new LinkedHashMap<>();
    boolean sent;

    Req(HttpExchange x) throws IOException {
        exchange = x;
        method = x.getRequestMethod();
        URI u = x.getRequestURI();
        String h = u.getHost() != null ? u.getHost() : x.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
        path = u.getPath() == null || u.getPath().isEmpty() ? "/" : u.getPath();
        body = x.getRequestBody().readAllBytes();
        parse(u.getRawQuery());
        String type = header("Content-Type");
        if (body.length > 0 && (type == null || !type.startsWith("multipart/")))
            parse(new String(body, StandardCharsets.UTF_8));
    }

    private void parse(String q) {
        if (q == null) return;
        // the request line is read as ISO-8859-1: raw UTF-8 bytes come back as such chars
        q = new String(q.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            params.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    public String url() {
        return "http://" + host + exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** Parameter value, "" when absent. */
    public String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int getInt(String name, int def) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Page number (p, first page 1). */
    public int p() {
        return Math.max(1, getInt("p", 1));
    }

    public int pagesize(int def) {
        int s = getInt("pagesize", def);
        return s > 0 ? s : def;
    }

    /** Items of page p (from 1) of size items each. */
    public static <T> List<T> slice(List<T> all, int p, int size) {
        int from = Math.min(all.size(), (p - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    public void xml(Object doc) throws IOException {
        send(200, "text/xml; charset=utf-8", doc.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A String or JsonElement as is, any other object through Gson. */
    public void json(Object o) throws IOException {
        String s = o instanceof String || o instanceof JsonElement ? o.toString() : new Gson().toJson(o);
        send(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** Whole file, or the part a Range header ("bytes=a-b", "bytes=a-", "bytes=-n") asks for. */
    public void bytes(byte[] b, String type) throws IOException {
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = header("Range");
        if (range == null || !range.startsWith("bytes=") || range.contains(",")) {
            send(200, type, b);
            return;
        }
        String[] se = range.substring(6).trim().split("-", 2);
        long n = b.length, s, e;
        try {
            s = se[0].isEmpty() ? Math.max(0, n - Long.parseLong(se[1])) : Long.parseLong(se[0]);
            e = se[0].isEmpty() || se[1].isEmpty() ? n - 1 : Math.min(n - 1, Long.parseLong(se[1]));
        } catch (RuntimeException ex) {
            send(200, type, b);
            return;
        }
        if (s >= n || s > e) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + n);
            send(416, type, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + s + "-" + e + "/" + n);
        send(206, type, Arrays.copyOfRange(b, (int) s, (int) e + 1));
    }

    public void send(int code, String type, byte[] b) throws IOException {
        sent = true;
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(method);
        exchange.sendResponseHeaders(code, head || b.length == 0 ? -1 : b.length);
        if (head) return;
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(b);
        }
    }
}
