/*
 * Forwards Matrix issue reports to Sentry. On register, the integration checks that the Matrix
 * class can be loaded, then subscribes a MatrixIssueListener to MatrixListenerHub. Reports reach
 * that listener only through the hub's fan-out. The listener keeps only issues tagged
 * Trace_EvilMethod and turns each one into a warning-level SentryEvent captured through the given
 * hub.
 */
package com.lorrenia.smsentry.integration

import android.content.Context
import com.tencent.matrix.plugin.Plugin
import com.tencent.matrix.plugin.PluginListener
import com.tencent.matrix.report.Issue
import com.lorrenia.smsentry.listener.MatrixListenerHub
import io.sentry.IHub
import io.sentry.Integration
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.protocol.Message

class SentryMatrixIntegration(context: Context) : Integration {
    override fun register(hub: IHub, options: SentryOptions) {
        try {
            // When Matrix is absent, this throws ClassNotFoundException, so no listener is
            // subscribed and only the stack trace is printed.
            Class.forName("com.tencent.matrix.Matrix")
            MatrixListenerHub.addListener(MatrixIssueListener(hub))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    class MatrixIssueListener(private val hub: IHub) : PluginListener {
        override fun onInit(plugin: Plugin) {
        }

        override fun onReportIssue(issue: Issue) {
            // Issues with any other tag are dropped without capture.
            if (issue.tag == "Trace_EvilMethod") {
                val evt = buildEvent(issue)
                hub.captureEvent(evt)
            }
        }

        override fun onStart(plugin: Plugin) {
        }

        private fun buildEvent(issue: Issue): SentryEvent {
            val event = SentryEvent()

            val tag: String = issue.content.getString("tag")
            val detail: String = issue.content.getString("detail")
            val scene: String = issue.content.getString("scene")
            val cost: String = issue.content.getString("cost")
            val stack: String? = issue.content.getString("stack")

            event.threads = null
            event.message = Message().also {
                // With the params, tag X and detail Y render as "Matrix X[Y] collection".
                it.message = "Matrix %s[%s] collection"
                it.params = listOf(tag, detail)
            }
            event.transaction = scene
            event.level = SentryLevel.WARNING
            event.setTag("matrix.tag", tag)
            event.setTag("matrix.detail", detail)
            // Sentry groups events with equal fingerprints, so repeated reports for the same tag,
            // detail and scene merge into one issue whatever their cost.
            event.fingerprints = listOf(tag, detail, scene)

            // 收集可能的堆栈
            if (!stack.isNullOrEmpty()) {
                // cost is attached only when there is a non-empty stack.
                event.setExtra("cost", cost)
                event.setExtra("stack", stack)
            }
            return event
        }
    }
}
