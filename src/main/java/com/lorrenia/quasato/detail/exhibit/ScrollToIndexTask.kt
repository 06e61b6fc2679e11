/*
 * Selects an item in the presenter's view by index, after clamping the index to the bounds of
 * exhibitList.
 */
package com.lorrenia.quasato.detail.exhibit

import androidx.core.math.MathUtils

class ScrollToIndexTask(private val index: Int, private val presenter: ExhibitPresenterImpl) : Runnable {
    override fun run() {
        // With 5 items, an index of 7 becomes 4 and an index of -2 becomes 0.
        val index = MathUtils.clamp(index, 0, presenter.exhibitList.size - 1)
        presenter.getView()?.onItemChecked(index)
    }
}
