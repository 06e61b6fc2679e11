/*
 * Stand-in for Matrix's com.tencent.matrix.plugin.Plugin (see ../Matrix.java): a monitor with a
 * lifecycle that reports what it finds to the listener.
 */
package com.tencent.matrix.plugin;

import android.app.Application;

import com.tencent.matrix.report.Issue;

public abstract class Plugin {
    private Application application;
    private PluginListener pluginListener;
    private boolean started;

    public void init(Application app, PluginListener listener) {
        this.application = app;
        this.pluginListener = listener;
        listener.onInit(this);
    }

    public void start() {
        started = true;
        if (pluginListener != null) {
            pluginListener.onStart(this);
        }
    }

    public void stop() {
        started = false;
        if (pluginListener != null) {
            pluginListener.onStop(this);
        }
    }

    public void destroy() {
        if (started) {
            stop();
        }
        if (pluginListener != null) {
            pluginListener.onDestroy(this);
        }
    }

    public boolean isPluginStarted() {
        return started;
    }

    public Application getApplication() {
        return application;
    }

    /** Hands an issue found by this plugin to the listener. */
    public void onDetectIssue(Issue issue) {
        issue.setPlugin(this);
        if (pluginListener != null) {
            pluginListener.onReportIssue(issue);
        }
    }

    public abstract String getTag();
}
