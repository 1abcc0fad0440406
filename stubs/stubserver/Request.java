/*
 * Part of the stand-in for the app's backend server: one request as the routes read it. The
 * body is the JSON object that EncryPtionUtil writes, a multipart body (uploads, @PartMap calls)
 * or a form; its fields, and those of the query string, are in params.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Request {

    /** A file part of a multipart body. */
    public static class Part {
        public final String name, filename, contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final HttpExchange exchange;
    public final String method, path;
    /** The token header, "" when absent. */
    public final String token;
    public final JSONObject params = new JSONObject();
    public final List<Part> files = new ArrayList<>();
    public final byte[] body;
    private final Store store;

    Request(HttpExchange ex, String path, Store store) throws IOException {
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        this.store = store;
        String t = ex.getRequestHeaders().getFirst("token");
        this.token = t == null ? "" : t.trim();
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        form(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            multipart(type);
            return;
        }
        String text = "PUT".equals(method) ? "" : new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            params.putAll(JSON.parseObject(text));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(text);
        }
    }

    // ---- parameters ----

    /** The parameter as text (numbers as sent), or null when absent or blank. */
    public String str(String key) {
        Object v = params.get(key);
        if (v == null) return null;
        String s = v.toString().trim();
        return s.isEmpty() ? null : s;
    }

    public String str(String key, String dflt) {
        String s = str(key);
        return s == null ? dflt : s;
    }

    /** A parameter that must be there: refuses with msg when it is absent or blank. */
    public String need(String key, String msg) {
        String s = str(key);
        if (s == null) throw StubServer.refuse(msg);
        return s;
    }

    /** An id read leniently ("5", "5.0", 5); null when absent or not a number. */
    public Integer id(String key) {
        return toId(params.get(key));
    }

    public static Integer toId(Object v) {
        if (v == null) return null;
        try {
            return (int) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A number parameter read leniently; dflt when absent or not a number. */
    public double num(String key, double dflt) {
        Object v = params.get(key);
        if (v == null) return dflt;
        try {
            return Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** page from 1 (the app sends 0 or 1 for the first page). */
    public int page() {
        return Math.max(1, (int) num("page", 1));
    }

    public int size() {
        int s = (int) num("size", num("limit", 10));
        return s > 0 ? s : 10;
    }

    // ---- the caller ----

    /** The user the token names; refuses with code 1000 when it is missing or no longer valid. */
    public Store.User user() {
        Store.User u = userOrNull();
        if (u == null) throw new StubServer.Refused(1000, "登录已失效，请重新登录");
        return u;
    }

    /** The user the token names, or null (for paths that also serve visitors). */
    public Store.User userOrNull() {
        return token.isEmpty() ? null : store.userByToken(token);
    }

    /** This server's address as the client reached it, e.g. http://127.0.0.1:18089. */
    public String base() {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    /** An absolute URL on this server for a path such as /files/up/3.png. */
    public String url(String path) {
        return path.startsWith("/") ? base() + path : path;
    }

    // ---- body parsing ----

    private void form(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attr(head, "name"), filename = attr(head, "filename"), ctype = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
            }
            if (filename != null) {
                files.add(new Part(name, filename, ctype, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String k = " " + key + "=\"";
        int i = head.indexOf(k);
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + k.length();
        int to = head.indexOf('"', from);
        return to < 0 ? null : head.substring(from, to);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
