/*
 * Pairs each TaskMsgHolder with the task of the PurseTaskEvent given at construction, yielding a
 * TaskDialogBean; apply only delegates to toMissionResult.
 */
package com.lorrenia.quasato.growth.purse

import io.reactivex.functions.Function

class ShareResultMapper(private val event: PurseTaskEvent) :
    Function<TaskMsgHolder, TaskDialogBean> {

    fun toMissionResult(result: TaskMsgHolder): TaskDialogBean =
        TaskDialogBean(event.task, result)

    override fun apply(t: TaskMsgHolder): TaskDialogBean = toMissionResult(t)
}
