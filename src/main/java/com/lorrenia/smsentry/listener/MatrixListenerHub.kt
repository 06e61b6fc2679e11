/*
 * Fans out each Matrix plugin callback to every registered listener, so several consumers can
 * share one PluginListener.
 */
package com.lorrenia.smsentry.listener

import com.tencent.matrix.plugin.Plugin
import com.tencent.matrix.plugin.PluginListener
import com.tencent.matrix.report.Issue

object MatrixListenerHub : PluginListener {
    /**
     * The HashSet ignores a listener added twice, and the call order across listeners is
     * unspecified.
     */
    private val listeners = HashSet<PluginListener>()

    fun addListener(listener: PluginListener) {
        listeners.add(listener)
    }

    override fun onInit(plugin: Plugin) {
        listeners.forEach { it.onInit(plugin) }
    }

    override fun onReportIssue(issue: Issue) {
        listeners.forEach { it.onReportIssue(issue) }
    }

    override fun onStart(plugin: Plugin) {
        listeners.forEach { it.onStart(plugin) }
    }

}
