package com.lorrenia.smsentry.integration

import android.content.Context
import com.tencent.matrix.d.b
import com.tencent.matrix.d.c
import com.tencent.matrix.e.a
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
            // The listener is added only if this class loads; otherwise the trace is printed and
            // no Matrix events reach the hub.
            Class.forName("com.tencent.matrix.b")
            MatrixListenerHub.addListener(MatrixIssueListener(hub))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    class MatrixIssueListener(private val hub: IHub) : c {
        override fun b(plugin: b) {
        }

        override fun a(issue: a) {
            // Only "Trace_EvilMethod" issues become events; all others are dropped.
            if (issue.c() == "Trace_EvilMethod") {
                val evt = buildEvent(issue)
                hub.captureEvent(evt)
            }
        }

        override fun c(plugin: b) {
        }

        private fun buildEvent(issue: a): SentryEvent {
            val event = SentryEvent()

            val tag: String = issue.a().getString("tag")
            val detail: String = issue.a().getString("detail")
            val scene: String = issue.a().getString("scene")
            val cost: String = issue.a().getString("cost")
            val stack: String? = issue.a().getString("stack")

            // The event carries no thread list; the stack goes into extras instead.
            event.threads = null
            event.message = Message().also {
                it.message = "Matrix %s[%s] collection"
                it.params = listOf(tag, detail)
            }
            event.transaction = scene
            event.level = SentryLevel.WARNING
            event.setTag("matrix.tag", tag)
            event.setTag("matrix.detail", detail)
            // Events group by tag, detail and scene, so a difference in any one makes a separate
            // group.
            event.fingerprints = listOf(tag, detail, scene)

            // 收集可能的堆栈
            if (!stack.isNullOrEmpty()) {
                // cost is attached only when a stack is present.
                event.setExtra("cost", cost)
                event.setExtra("stack", stack)
            }
            return event
        }
    }
}
