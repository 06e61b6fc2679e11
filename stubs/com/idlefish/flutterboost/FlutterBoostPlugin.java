/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost, a Flutter plugin fetched from pub/git, on no
 * Maven registry). It keeps the app's configuration and the native router, creates a Flutter
 * engine object (which runs no Dart: see the io.flutter stand-in) and tells the lifecycle listener,
 * so the app's channels are registered as they would be; Flutter pages open as empty containers.
 */
package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlutterBoostPlugin {

    public interface EventListener {
        void onEvent(String name, Map args);
    }

    private final List<EventListener> listeners = new ArrayList<>();

    public synchronized void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Sends an event to the Dart side (none here) and to the native listeners. */
    public void sendEvent(String name, Map args) {
        List<EventListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (EventListener listener : copy) {
            listener.onEvent(name, args);
        }
    }
}
