/*
 * Stand-in for FlutterBoost (com.idlefish.flutterboost, a Flutter plugin fetched from pub/git, on no
 * Maven registry). It keeps the app's configuration and the native router, creates a Flutter
 * engine object (which runs no Dart: see the io.flutter stand-in) and tells the lifecycle listener,
 * so the app's channels are registered as they would be; Flutter pages open as empty containers.
 */
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static volatile FlutterBoost sInstance;

    private Platform platform;
    private FlutterEngine engine;
    private final FlutterBoostPlugin plugin = new FlutterBoostPlugin();

    public static FlutterBoost instance() {
        if (sInstance == null) {
            synchronized (FlutterBoost.class) {
                if (sInstance == null) {
                    sInstance = new FlutterBoost();
                }
            }
        }
        return sInstance;
    }

    /** Keeps the configuration and starts the engine, telling the lifecycle listener. */
    public void init(Platform platform) {
        this.platform = platform;
        BoostLifecycleListener listener = platform.lifecycleListener;
        if (listener != null) {
            listener.beforeCreateEngine();
        }
        engine = new FlutterEngine(platform.application);
        if (listener != null) {
            listener.onEngineCreated();
            listener.onPluginsRegistered();
        }
    }

    public Platform platform() {
        return platform;
    }

    public FlutterEngine engineProvider() {
        return engine;
    }

    public FlutterBoostPlugin channel() {
        return plugin;
    }

    public void doDestroy() {
        if (engine != null) {
            engine.destroy();
            engine = null;
            if (platform != null && platform.lifecycleListener != null) {
                platform.lifecycleListener.onEngineDestroy();
            }
        }
    }

    public interface BoostLifecycleListener {
        default void beforeCreateEngine() {
        }

        void onEngineCreated();

        default void onPluginsRegistered() {
        }

        void onEngineDestroy();
    }

    /** What ConfigBuilder built. */
    public static class Platform {
        public final Application application;
        public final INativeRouter router;
        public final boolean isDebug;
        public final int whenEngineStart;
        public final FlutterView.RenderMode renderMode;
        public final BoostLifecycleListener lifecycleListener;

        Platform(ConfigBuilder builder) {
            application = builder.application;
            router = builder.router;
            isDebug = builder.isDebug;
            whenEngineStart = builder.whenEngineStart;
            renderMode = builder.renderMode;
            lifecycleListener = builder.lifecycleListener;
        }
    }

    public static class ConfigBuilder {
        public static final int IMMEDIATELY = 0;
        public static final int FLUTTER_ACTIVITY_CREATED = 1;
        public static final int ANY_ACTIVITY_CREATED = 2;

        private final Application application;
        private final INativeRouter router;
        private boolean isDebug;
        private int whenEngineStart = ANY_ACTIVITY_CREATED;
        private FlutterView.RenderMode renderMode = FlutterView.RenderMode.texture;
        private BoostLifecycleListener lifecycleListener;

        public ConfigBuilder(Application app, INativeRouter router) {
            this.application = app;
            this.router = router;
        }

        public ConfigBuilder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener listener) {
            this.lifecycleListener = listener;
            return this;
        }

        public Platform build() {
            return new Platform(this);
        }
    }
}
