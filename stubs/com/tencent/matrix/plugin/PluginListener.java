/*
 * Stand-in for Matrix's com.tencent.matrix.plugin.PluginListener (see ../Matrix.java): hears a
 * plugin's lifecycle and the issues it reports.
 */
package com.tencent.matrix.plugin;

import com.tencent.matrix.report.Issue;

public interface PluginListener {
    default void onInit(Plugin plugin) {
    }

    default void onStart(Plugin plugin) {
    }

    default void onStop(Plugin plugin) {
    }

    default void onDestroy(Plugin plugin) {
    }

    default void onReportIssue(Issue issue) {
    }
}
