package com.lorrenia.quasato.growth.purse

import io.reactivex.functions.Function

/**
 * Each instance is bound to one event, so build a new mapper per event.
 */
class ShareProfileResultMapper(
    private val event: PurseTaskEvent,
) : Function<TaskMsgHolder, TaskDialogBean> {
    override fun apply(t: TaskMsgHolder): TaskDialogBean {
        // Pairs the event's task with the server reply.
        return TaskDialogBean(event.task, t)
    }
}
