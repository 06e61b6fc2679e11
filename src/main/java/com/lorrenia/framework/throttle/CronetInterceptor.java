/*
 * Sends requests through Cronet's HttpURLConnection instead of OkHttp's network stack and converts
 * the result into an OkHttp Response. intercept first decides whether to pass the request on
 * unchanged. Otherwise writeRequest copies headers, cookies, method and body onto a Cronet
 * connection, and readResponse builds the Response from status, negotiated protocol, headers and
 * body. Redirects and header or body failures are re-run down the chain through OkHttp. The
 * supportQuic flag belongs to the instance and outlives the request that changes it.
 */
package com.lorrenia.framework.throttle;

import android.content.Context;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.quasato.quic.cronet.CronetEngineHolder;
import com.lorrenia.quasato.quic.stats.LatencyStats;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;
import org.chromium.net.urlconnection.CronetHttpURLConnection;

/**
 * This interceptor is as a {@link Interceptor} that using cronet api instead of okhttp.
 */

public class CronetInterceptor implements Interceptor {

    /**
     * Once false, intercept bypasses Cronet at its first check for every later request, so only a
     * direct setSupportQuic(true) turns it back on.
     */
    private boolean supportQuic = true;
    /**
     * When null, no Cookie header is added.
     */
    private CookieJar cookieJar;

    public CronetInterceptor() {
    }

    /**
     * request.header returns the last value for a name, so a repeated header is sent once with its
     * last value. The method is set before any body is streamed through an Okio sink into the
     * connection's output stream, which is then closed.
     */
    private void writeRequest(Request request, HttpURLConnection conn) throws IOException {

        Set<String> keys = request.headers().names();
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                String headerLog = key + " ------ " + request.header(key);
                conn.addRequestProperty(key, request.header(key));
            }
        }

        if (cookieJar != null) {
            conn.addRequestProperty("Cookie", loadCookies(request.url()));
        }

        conn.setRequestMethod(request.method());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedSink sink = Okio.buffer(Okio.sink(os));
            requestBody.writeTo(sink);
            sink.flush();
            os.close();
        }
    }

    /**
     * Joins cookies as name=value pairs separated by "; ", so a=1 and b=2 give "a=1; b=2". A null
     * list gives an empty string.
     */
    private String loadCookies(HttpUrl url) {
        StringBuilder sb = new StringBuilder();
        List<Cookie> cookies = cookieJar.loadForRequest(url);
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(cookie.name()).append('=').append(cookie.value());
            }
        }
        return sb.toString();
    }

    /**
     * Substrings are checked in the order quic, h2, spdy, else HTTP/1.1; for example "h2" gives
     * HTTP_2 and "http/1.1" gives HTTP_1_1. A non-Cronet connection, or any failure in the
     * reflective read, gives HTTP_1_1.
     */
    private Protocol resolveProtocol(HttpURLConnection conn) {
        if (conn instanceof CronetHttpURLConnection) {
            // reads the negotiated protocol from the connection's private response info
            try {
                Field field = CronetHttpURLConnection.class.getDeclaredField("mResponseInfo");
                field.setAccessible(true);
                UrlResponseInfo respInfo = (UrlResponseInfo) field.get(conn);
                String negotiatedProtocol = respInfo.getNegotiatedProtocol();
                String protocolLog = "NegotiatedProtocol: " + negotiatedProtocol;
                if (negotiatedProtocol.contains("quic")) {
                    return Protocol.QUIC;
                } else if (negotiatedProtocol.contains("h2")) {
                    return Protocol.HTTP_2;
                } else if (negotiatedProtocol.contains("spdy")) {
                    return Protocol.SPDY_3;
                } else {
                    return Protocol.HTTP_1_1;
                }
            } catch (Throwable t) {
                // falls back to HTTP/1.1 below
            }
        }
        return Protocol.HTTP_1_1;
    }

    private Response readResponse(Interceptor.Chain chain, Request request, HttpURLConnection conn) throws IOException {
        int code;
        try {
            // Rethrown as a plain IOException carrying only the message, so upstream interceptors
            // treat it like any OkHttp I/O failure.
            code = conn.getResponseCode();
        } catch (CronetException e) {
            throw new IOException(e.getMessage());
        }

        // A status from 300 to 309, such as 302, is not returned. The Cronet connection is dropped
        // and the request is re-run through OkHttp.
        if (code >= 300 && code < 310) {
            conn.disconnect();
            return chain.proceed(request); // we took this function as a safe net.
        }

        Response.Builder builder = new Response.Builder();

        final Protocol protocol = resolveProtocol(conn);
        builder.request(request);
        builder.protocol(protocol);
        builder.code(code);
        builder.message(conn.getResponseMessage());

        // A header's values are concatenated with no separator, so ["a", "b"] becomes "ab". Names
        // with no values are skipped.
        Map<String, List<String>> headerFields = conn.getHeaderFields();
        try {
            if (headerFields != null && headerFields.size() > 0) {
                Iterator<Map.Entry<String, List<String>>> it = headerFields.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, List<String>> entry = it.next();
                    String headerName = entry.getKey();
                    List<String> list = entry.getValue();
                    if (list != null && list.size() > 0) {
                        StringBuilder valueBuilder = new StringBuilder();
                        for (String value : list) {
                            valueBuilder.append(value);
                        }
                        builder.addHeader(headerName, valueBuilder.toString());
                    }
                }
                // Added only when the connection reported at least one header.
                builder.addHeader("supportQUIC", String.valueOf(isSupportQuic()));
            }
        } catch (IllegalArgumentException e) {
            conn.disconnect();
            return fallbackResponse(chain, e);
        }

        Response resp;
        try {
            String codeLog = "respCode:" + code;
            BufferedSource bodySource;
            // A status from 200 to 398 reads the input stream; anything else reads the error
            // stream.
            if (code >= 200 && code < 399) {
                InputStream is = conn.getInputStream();
                bodySource = Okio.buffer(Okio.source(is));
            } else {
                InputStream es = conn.getErrorStream();
                bodySource = Okio.buffer(Okio.source(es));
            }
            // A body is attached only when the header map is non-null. Content-Type and
            // Content-Length are matched by exact key and their first value is used. The length
            // stays at 0 when it is absent or not a number.
            if (headerFields != null) {
                String requestLog = "request: " + JsonUtils.toJson(request);
                String headerLog = "respHeaderFields: " + JsonUtils.toJson(headerFields);
                String bodyLog = "bodySource: " + JsonUtils.toJson(bodySource);
                String mediaType = null;
                List<String> contentTypes = headerFields.get("Content-Type");
                if (contentTypes != null && !contentTypes.isEmpty()) {
                    mediaType = contentTypes.get(0);
                }

                long contentLength = 0;
                List<String> contentLengths = headerFields.get("Content-Length");
                if (contentLengths != null && !contentLengths.isEmpty()) {
                    try {
                        contentLength = Long.valueOf(contentLengths.get(0));
                    } catch (NumberFormatException e) {
                    }
                }
                builder.body(new RealResponseBody(mediaType, contentLength, bodySource));
            }
            resp = builder.build();
            String responseLog = "response: " + JsonUtils.toJson(resp);
        } catch (IOException e) {
            conn.disconnect();
            return fallbackResponse(chain, e);
        }
        return resp;
    }

    /**
     * Re-runs the current request through the rest of the chain and sets supportQUIC: false on the
     * response, replacing any value. An IOException from that attempt propagates to the caller.
     */
    private Response fallbackResponse(Interceptor.Chain chain, Exception e) throws IOException {
        Response resp = null;
        try { // fallback all error as switch traffic from Cronet to OkHttp.
            resp = chain.proceed(chain.request());
            if (resp != null) {
                Response.Builder builder = resp.newBuilder();
                builder.header("supportQUIC", "false");
                resp = builder.build();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            throw e1;
        }
        return resp;
    }

    public boolean isSupportQuic() {
        return supportQuic;
    }

    public void setCookieJar(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

    public void setSupportQuic(boolean supportQuic) {
        this.supportQuic = supportQuic;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (!isSupportQuic()) {
            return chain.proceed(chain.request());
        }
        long startNs = System.nanoTime();
        Context appContext = App.INSTANCE.getApplicationContext();
        Request request = chain.request();
        // Boolean.valueOf gives true only for "true" in any case, so a value such as "yes" turns
        // the flag off for this request and every later one on the instance. When the flag stays
        // true, writeRequest sends this header on with the others.
        String tempSetting = request.header("supportQUIC");
        if (!TextUtils.isEmpty(tempSetting)) {
            setSupportQuic(Boolean.valueOf(tempSetting));
            if (!isSupportQuic()) {
                return chain.proceed(chain.request());
            }
        }
        // PATCH goes to OkHttp and also turns the flag off for all later requests on this
        // instance.
        if ("PATCH".equals(request.method())) {
            setSupportQuic(false);
            return chain.proceed(chain.request());
        }
        URL url = request.url().url();
        HttpURLConnection conn = (HttpURLConnection)
                CronetEngineHolder.getEngine(appContext)
                        .openConnection(url);
        writeRequest(request, conn);
        final Response response = readResponse(chain, request, conn);

        // The elapsed time includes any OkHttp fallback run inside readResponse. Nothing is
        // recorded when an exception escapes or the request bypasses Cronet.
        long rt = System.nanoTime() - startNs;
        LatencyStats.getInstance().recordLatency(rt);

        return response;
    }

}
