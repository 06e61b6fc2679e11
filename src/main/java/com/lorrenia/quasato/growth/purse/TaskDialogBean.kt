/*
 * An immutable pair of a PurseTaskType and an optional TaskMsgHolder.
 */
package com.lorrenia.quasato.growth.purse

data class TaskDialogBean(val taskName: PurseTaskType, val taskInfo: TaskMsgHolder?)
