/*
 * Composite task that runs its child tasks, then calls ActivityJumpUtil.openProfileWithLog with
 * the context, tag and a LogRecordBean built from module and event. After that it reports the
 * scene to NotificationTracker unless the scene is -1. All five fields are set once in the
 * constructors and only read in run.
 */
package com.lorrenia.quasato.ui.span

import android.content.Context
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.message.notify.NotificationTracker

/**
 * 执行任务后记录日志
 */
class LogRecordTask : CompositeRunnable {
    private val context: Context
    private val tag: String
    private val module: String
    private val event: String
    private val scene: Int
    /**
     * The four-argument form passes scene -1, so tasks built this way never report to
     * NotificationTracker.
     */
    constructor(context: Context, tag: String, module: String, event: String) : this(context, tag, module, event, -1)

    /**
     * scene 为 -1 时不做追踪
     */
    constructor(context: Context, tag: String, module: String, event: String, scene: Int) {
        this.context = context
        this.tag = tag
        this.module = module
        this.event = event
        this.scene = scene
    }

    override fun run() {
        AppMethodBeat.i(40022)
        // Inherited child tasks run before the profile jump, so their effects happen first; a
        // throwing child skips both the jump and the tracking.
        super.run()
        // The third LogRecordBean argument is fixed at 0 on every run; only module and event vary.
        val logRecordBean = LogRecordBean(module, event, 0)
        ActivityJumpUtil.openProfileWithLog(context, tag, logRecordBean)
        // Any scene other than -1, including 0 or other negative values, is passed to
        // trackUserName.
        if (scene != -1) {
            NotificationTracker.trackUserName(scene)
        }
        AppMethodBeat.o(40022)
    }
}
