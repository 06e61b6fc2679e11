/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost, a Flutter plugin fetched from pub/git, on no
 * Maven registry). It keeps the app's configuration and the native router, creates a Flutter
 * engine object (which runs no Dart: see the io.flutter stand-in) and tells the lifecycle listener,
 * so the app's channels are registered as they would be; Flutter pages open as empty containers.
 */
package com.idlefish.flutterboost;

import java.util.Map;

public class Utils {
    private Utils() {
    }

    /** Appends the params to the url as a query, keeping a query that is already there. */
    public static String assembleUrl(String url, Map<String, Object> urlParams) {
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        if (urlParams != null && !urlParams.isEmpty()) {
            boolean hasQuery = builder.indexOf("?") >= 0;
            for (Map.Entry<String, Object> entry : urlParams.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                builder.append(hasQuery ? '&' : '?').append(entry.getKey()).append('=').append(entry.getValue());
                hasQuery = true;
            }
        }
        return builder.toString();
    }
}
