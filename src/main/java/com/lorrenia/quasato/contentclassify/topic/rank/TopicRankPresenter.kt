/*
 * Wires TopicRankDataSource into the paged list presenter with a mapper. The mapper copies each
 * TopicModel's topicId, name, actionUrl and popNum into a TopicRankComponent.Model for the
 * adapter.
 */
package com.lorrenia.quasato.contentclassify.topic.rank

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.general.bean.TopicModel

class TopicRankPresenter : PagedListPresenter<TopicModel, TopicRankView>(TopicRankDataSource(), {
    AppMethodBeat.i(45624)
    val model = TopicRankComponent.Model()
    model.topicId = it.topicId
    model.name = it.name
    model.actionUrl = it.actionUrl
    model.popNum = it.popNum
    AppMethodBeat.o(45624)
    model
}, null) {

    override fun getViewClass(): Class<*> {
        return TopicRankView::class.java
    }
}
