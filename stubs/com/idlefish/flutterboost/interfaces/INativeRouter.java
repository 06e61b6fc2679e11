/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost, a Flutter plugin fetched from pub/git, on no
 * Maven registry). It keeps the app's configuration and the native router, creates a Flutter
 * engine object (which runs no Dart: see the io.flutter stand-in) and tells the lifecycle listener,
 * so the app's channels are registered as they would be; Flutter pages open as empty containers.
 */
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

public interface INativeRouter {
    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts);
}
