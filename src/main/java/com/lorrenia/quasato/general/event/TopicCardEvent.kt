/*
 * Wraps one TopicCardBean as topicCard, which is assigned once in init and cannot be reassigned.
 */
package com.lorrenia.quasato.general.event

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.TopicCardBean

/**
 * 话题相关的 Event
 */
class TopicCardEvent(topicCardBean: TopicCardBean) {
    val topicCard: TopicCardBean

    init {
        AppMethodBeat.i(80625)
        this.topicCard = topicCardBean
        AppMethodBeat.o(80625)
    }
}
