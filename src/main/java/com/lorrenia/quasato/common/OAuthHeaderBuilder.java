/*
 * Produces the OAuth 1.0 Authorization header value for OkHttp requests, plus a user-agent string
 * for API calls. buildOAuthHeader takes the token and secret from UserPrefs, falling back to the
 * request's own headers. It copies the request's method and rebased URL into an Apache HttpClient
 * request, lets signpost sign it, and returns the header signpost adds. A missing token, secret or
 * URL, a URL mentioning access_token, or a signing error yields an empty string instead.
 */
package com.lorrenia.quasato.common;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.quasato.config.channel.ChannelUtils;
import com.lorrenia.quasato.user.UserPrefs;

import java.net.URI;
import java.net.URLEncoder;

import okhttp3.Request;
import okhttp3.HttpUrl;

import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

public class OAuthHeaderBuilder {
    /**
     * The base that signed URLs are rebased onto inside buildOAuthHeader.
     */
    private static String apiBaseUrl = "https://backend.example/api/v16";

    /**
     * Gives signpost a PATCH request to sign, because the method name is part of the OAuth
     * signature base string.
     */
    private static final class PatchRequest extends HttpEntityEnclosingRequestBase {
        public PatchRequest(URI uri) {
            AppMethodBeat.i(56235);
            setURI(uri);
            AppMethodBeat.o(56235);
        }

        @Override
        public String getMethod() {
            return "PATCH";
        }
    }

    /**
     * Builds "sm_in/<version>/Android/<os release>/<channel>/<device info>/" with a trailing
     * slash. The version is the URL-encoded value from AppPreferences, or the fixed fallback when
     * that value is empty.
     */
    public static String getUserAgentString() {
        AppMethodBeat.i(56258);
        String osVersion = URLEncoder.encode(CommonUtils.getOsVersion());
        String obj = AppPreferences.INSTANCE.getVersionName();
        if (!TextUtils.isEmpty(obj)) {
            obj = URLEncoder.encode(obj);
        } else {
            obj = "8.1.0";
        }
        obj = String.format("%s%s%s%s%s%s%s%s%s%s%s%s", new Object[]{"sm_in", "/", obj, "/", "Android", "/", osVersion, "/", ChannelUtils.getChannelName(), "/", URLEncoder.encode(DeviceUtils.getDeviceInfo()), "/"});
        AppMethodBeat.o(56258);
        return obj;
    }

    /**
     * Builds the OAuth "Authorization" header for the given request, or returns an
     * empty string when no token is available or signing fails.
     */
    public static String buildOAuthHeader(Request request) {
        AppMethodBeat.i(56254);
        UserPrefs userPrefs = UserPrefs.INSTANCE;
        String accessToken = userPrefs.getOauthToken();
        String tokenSecret = userPrefs.getOauthSecret();
        // Stored credentials take precedence; the request's accessToken and oauthTokenSecret
        // headers fill in only the values that are empty.
        if (TextUtils.isEmpty(accessToken) && request != null) {
            accessToken = request.header("accessToken");
        }
        if (TextUtils.isEmpty(tokenSecret) && request != null) {
            tokenSecret = request.header("oauthTokenSecret");
        }
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenSecret) && request != null
                && request.url() != null && !TextUtils.isEmpty(request.url().toString())) {
            String url = request.url().toString();
            // Any URL containing access_token, in its path or its query, is left unsigned and gets
            // an empty header.
            if (url.contains("access_token")) {
                AppMethodBeat.o(56254);
                return "";
            }
            oauth.signpost.OAuthConsumer consumer = new oauth.signpost.commonshttp.CommonsHttpOAuthConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
            consumer.setTokenWithSecret(accessToken, tokenSecret);
            String signUrl;
            try {
                // the signature is computed against the path rebased onto apiBaseUrl
                // a URL without the version segment is signed as it is
                int versionIndex = url.indexOf("v17");
                // Everything up to and including the first "v17" is replaced by apiBaseUrl, so
                // ".../v17/users/1?page=2" is signed as apiBaseUrl + "/users/1?page=2".
                signUrl = versionIndex < 0 ? url : apiBaseUrl + url.substring(versionIndex + 3);
            } catch (StringIndexOutOfBoundsException e) {
                AppMethodBeat.o(56254);
                return "";
            }
            HttpUrl parsedUrl = HttpUrl.parse(signUrl);
            URI uri;
            // HttpUrl.parse returns null for text it cannot read; URI.create is then tried and
            // throws IllegalArgumentException on invalid syntax.
            if (parsedUrl != null) {
                uri = parsedUrl.uri();
            } else {
                uri = URI.create(signUrl);
            }
            HttpRequestBase httpRequest;
            // Only the method and URL are copied and no body is attached, so the signature covers
            // query parameters but no body fields. HEAD and any other unlisted method is signed as
            // GET.
            switch (request.method()) {
                case "PATCH":
                    httpRequest = new PatchRequest(uri);
                    break;
                case "POST":
                    httpRequest = new HttpPost(uri);
                    break;
                case "DELETE":
                    httpRequest = new HttpDelete(uri);
                    break;
                case "PUT":
                    httpRequest = new HttpPut(uri);
                    break;
                default:
                    httpRequest = new HttpGet(uri);
                    break;
            }
            try {
                consumer.sign(httpRequest);
            } catch (OAuthMessageSignerException e) {
                e.printStackTrace();
                AppMethodBeat.o(56254);
                return "";
            } catch (OAuthExpectationFailedException e) {
                e.printStackTrace();
                AppMethodBeat.o(56254);
                return "";
            } catch (OAuthCommunicationException e) {
                e.printStackTrace();
                AppMethodBeat.o(56254);
                return "";
            }
            // signpost's default strategy writes the signature into the Authorization header, and
            // that header's value is what is returned.
            String value = httpRequest.getFirstHeader("Authorization").getValue();
            AppMethodBeat.o(56254);
            return value;
        }
        // Reached when the token, the secret, the request or its URL is missing.
        AppMethodBeat.o(56254);
        return "";
    }
}
