/*
 * Concrete paged topic presenter: each instance creates its own BgmTopicSource and passes an
 * identity lambda and null to the base.
 */
package com.quasato.lorrenia.capturelib.pickbgm.contract

import com.quasato.lorrenia.capturelib.pickbgm.source.BgmTopicSource
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.general.bean.TopicModel

class TopicListPresenter : PagedListPresenter<TopicModel, TopicListView>(BgmTopicSource(), { it }, null) {
    override fun getViewClass(): Class<*> = TopicListView::class.java
}
