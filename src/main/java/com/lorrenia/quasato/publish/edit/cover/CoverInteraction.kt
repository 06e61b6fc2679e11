package com.lorrenia.quasato.publish.edit.cover

/**
 * What a cover view asks of its host page: open the dialog to pick a new cover. The flag tells
 * whether the dialog offers going back to the previous cover.
 */
interface CoverInteraction {
    fun showSelectCoverDialog(isShowBack: Boolean)
}
