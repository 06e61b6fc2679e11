// Stands in for the app backend's request handling: one HTTP call to the stand-in backend, read for the routes.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One call as the routes see it: method, path (the part after
 * /api/v17/android/{flavor}/{language}/phone/{density}/), path and query parameters, the JSON
 * body, and the signed-in user named by the OAuth token of the Authorization header.
 */
public final class Call {
    private static final Pattern API_PREFIX = Pattern.compile("^(/api/v17/android/([^/]+)/([^/]+)/phone/([^/]+))/(.*)$");
    private static final Pattern OAUTH_TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");

    private final HttpExchange exchange;
    private final Store store;
    private final String method;
    private final String rawPath;
    private final String prefix;
    private final String path;
    private final String flavor;
    private final String language;
    private final Map<String, String> query;
    private final byte[] bodyBytes;
    private Map<String, String> pathParams = Collections.emptyMap();
    private JsonElement json;
    private byte[] rawBody;
    private String rawType;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.rawPath = exchange.getRequestURI().getPath();
        Matcher m = API_PREFIX.matcher(rawPath);
        if (m.matches()) {
            prefix = m.group(1);
            flavor = m.group(2);
            language = m.group(3);
            path = m.group(5);
        } else {
            prefix = null;
            flavor = null;
            language = null;
            path = null;
        }
        this.query = parseQuery(exchange.getRequestURI().getRawQuery());
        this.bodyBytes = readAll(exchange.getRequestBody());
    }

    public String method() {
        return method;
    }

    /** The whole path, decoded. */
    public String rawPath() {
        return rawPath;
    }

    /** The path after the API prefix, or null for a path outside it. */
    public String path() {
        return path;
    }

    public String flavor() {
        return flavor;
    }

    public String language() {
        return language;
    }

    void setPathParams(Map<String, String> params) {
        this.pathParams = params;
    }

    /** A {name} segment of the route's pattern. */
    public String param(String name) {
        return pathParams.get(name);
    }

    public Map<String, String> query() {
        return query;
    }

    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int fallback) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The request body as JSON (JsonNull when empty or not JSON). */
    public JsonElement json() {
        if (json == null) {
            String text = new String(bodyBytes, StandardCharsets.UTF_8).trim();
            try {
                json = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
            } catch (RuntimeException e) {
                json = JsonNull.INSTANCE;
            }
        }
        return json;
    }

    /** The body as a JSON object (empty when the body is not one). */
    public JsonObject body() {
        JsonElement element = json();
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public byte[] bodyBytes() {
        return bodyBytes;
    }

    /** The OAuth token the call carries: from the signed Authorization header, else the accessToken header. */
    public String token() {
        String auth = header("Authorization");
        if (auth != null) {
            Matcher m = OAUTH_TOKEN.matcher(auth);
            if (m.find()) {
                return URLDecoder.decode(m.group(1), StandardCharsets.UTF_8);
            }
        }
        String token = header("accessToken");
        return token == null || token.isEmpty() ? null : token;
    }

    /** The signed-in user, or null. */
    public Store.User user() {
        return store.userByToken(token());
    }

    /** The signed-in user; answers 401 when the call carries no known token. */
    public Store.User requireUser() {
        Store.User user = user();
        if (user == null) {
            throw ApiError.unauthorized();
        }
        return user;
    }

    /**
     * The address of an API path on this server, as the client reached it, for "callback" (next
     * page) and tab links: e.g. apiUrl("moment/popular?page=2").
     */
    public String apiUrl(String apiPath) {
        String host = header("Host");
        if (host == null) {
            host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        }
        String base = prefix != null ? prefix : "/api/v17/android/" + (flavor != null ? flavor : "sargam") + "/en/phone/xhdpi";
        return "http://" + host + base + "/" + apiPath;
    }

    /** The address of an uploaded file kept by the store. */
    public String mediaUrl(String mediaId) {
        String host = header("Host");
        if (host == null) {
            host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host + "/standin/media/" + mediaId;
    }

    /** Answers with these bytes instead of JSON (the handler then returns null). */
    public void respondRaw(byte[] bytes, String contentType) {
        this.rawBody = bytes;
        this.rawType = contentType;
    }

    byte[] rawBody() {
        return rawBody;
    }

    String rawType() {
        return rawType;
    }

    static JsonObject errorBody(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
