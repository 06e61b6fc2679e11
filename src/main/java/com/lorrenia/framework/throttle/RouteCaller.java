/*
 * Fetches the authorization header, user agents and user ID by calling Router with a module and
 * path and casting the result to String. Only getUserAgent turns null into an empty string.
 */
package com.lorrenia.framework.throttle;

import com.lorrenia.framework.router.Router;

import okhttp3.Request;

public class RouteCaller {

    public static String getAuthorizationHeader(Request request) {
        return (String) Router.INSTANCE.call("app", "/getAuthorizationHeader", request);
    }

    public static String getUserAgent() {
        String userAgent = (String) Router.INSTANCE.call("app", "/getUserAgent");
        if (userAgent == null) {
            userAgent = "";
        }
        return userAgent;
    }

    public static String getUserId() {
        return (String) Router.INSTANCE.call("user", "/getUserId");
    }

    /**
     * Public and not final, so reassigning it changes the route that getWebUserAgent calls.
     */
    public static String webUserAgentRoute = "/getWebUserAgent";

    public static String getWebUserAgent() {
        return (String) Router.INSTANCE.call("app", webUserAgentRoute);
    }
}
