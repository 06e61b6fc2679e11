/*
 * Base for presenters that load search-topic history and hot lists, binding HistoryHotView as the
 * view class.
 */
package com.lorrenia.quasato.searchtopic

import com.lorrenia.framework.base.mvp.BasePresenter

/**
 * 搜索话题的历史和热门Presenter
 */
abstract class HistoryHotPresenter : BasePresenter<HistoryHotView>() {

    abstract fun loadData()

    override fun getViewClass(): Class<*> {
        return HistoryHotView::class.java
    }
}
