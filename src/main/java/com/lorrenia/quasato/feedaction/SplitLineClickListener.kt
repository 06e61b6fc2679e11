/*
 * Turns a split-line row click into a TrendClickSplitLineEvent posted on the shared RxEventBus
 * singleton. Each event is tagged with the page string given when this listener was built.
 */
package com.lorrenia.quasato.feedaction

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.trend.bean.TrendClickSplitLineViewModel
import com.lorrenia.quasato.trend.component.TrendClickSplitLineAdapter

class SplitLineClickListener(page: String) : TrendClickSplitLineAdapter.SplitLineClickListener {

    private val page: String

    init {
        this.page = page
    }

    /**
     * Each click posts a new event that carries the page, the clicked model and the position as
     * they were received.
     */
    override fun onItemClick(model: TrendClickSplitLineViewModel, position: Int) {
        RxEventBus.getInstance().post(TrendClickSplitLineEvent(page, model, position))
    }
}
