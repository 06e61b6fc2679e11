/*
 * Data class holding one PurseTaskType, compared by value.
 */
package com.lorrenia.quasato.growth.purse

data class PurseTaskEvent(
    val task: PurseTaskType
)
