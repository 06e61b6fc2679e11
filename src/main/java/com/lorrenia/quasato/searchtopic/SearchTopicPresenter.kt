/*
 * Base presenter for searching topics by keyword, bound to SearchTopicView as its view class.
 */
package com.lorrenia.quasato.searchtopic

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class SearchTopicPresenter : BasePresenter<SearchTopicView>() {

    abstract fun searchTopics(keyword: String)

    override fun getViewClass(): Class<*> {
        return SearchTopicView::class.java
    }
}
