/*
 * Data class holding one TaskDialogBean, compared by value.
 */
package com.lorrenia.quasato.growth.purse

data class PurseDialogEvent(
    val task: TaskDialogBean
)
