package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.quasato.lorrenia.capturelib.pickbgm.datasource.TopicDataSource
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.general.bean.TopicModel

/**
 * Pages topics from TopicDataSource; the identity mapper passes each TopicModel through unchanged.
 */
class TopicListPresenter : PagedListPresenter<TopicModel, TopicListView>(TopicDataSource(), { it }, null) {
    override val viewClass: Class<*> = TopicListView::class.java
}
