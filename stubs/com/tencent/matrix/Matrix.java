/*
 * Stand-in for Tencent Matrix's core (com.tencent.matrix:matrix-android-lib), which no registry
 * serves. It keeps what the app configures: the application, the plugins and the listener that
 * hears their lifecycle and issues. Plugins are set up (onInit) when Matrix is initialised; the
 * stand-in plugins collect no data, so no issue is ever reported.
 */
package com.tencent.matrix;

import android.app.Application;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.plugin.PluginListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Matrix {
    private static volatile Matrix sInstance;

    private final Application application;
    private final PluginListener pluginListener;
    private final Set<Plugin> plugins;

    private Matrix(Application application, PluginListener listener, Set<Plugin> plugins) {
        this.application = application;
        this.pluginListener = listener;
        this.plugins = plugins;
        for (Plugin plugin : plugins) {
            plugin.init(application, listener);
        }
    }

    /** Installs the built Matrix once; a second call keeps the first and returns it. */
    public static Matrix init(Matrix matrix) {
        if (matrix == null) {
            throw new RuntimeException("Matrix init, Matrix should not be null.");
        }
        synchronized (Matrix.class) {
            if (sInstance == null) {
                sInstance = matrix;
            }
        }
        return sInstance;
    }

    public static boolean isInstalled() {
        return sInstance != null;
    }

    public static Matrix with() {
        if (sInstance == null) {
            throw new RuntimeException("you must init Matrix sdk first");
        }
        return sInstance;
    }

    public Application getApplication() {
        return application;
    }

    public Set<Plugin> getPlugins() {
        return Collections.unmodifiableSet(plugins);
    }

    public PluginListener getPluginListener() {
        return pluginListener;
    }

    public static class Builder {
        private final Application application;
        private PluginListener pluginListener;
        private final Set<Plugin> plugins = new HashSet<>();

        public Builder(Application application) {
            if (application == null) {
                throw new RuntimeException("matrix init, application is null");
            }
            this.application = application;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Builder pluginListener(PluginListener pluginListener) {
            this.pluginListener = pluginListener;
            return this;
        }

        public Matrix build() {
            PluginListener listener = pluginListener != null ? pluginListener : new PluginListener() {
            };
            return new Matrix(application, listener, plugins);
        }
    }
}
