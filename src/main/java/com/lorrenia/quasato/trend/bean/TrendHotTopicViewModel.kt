/*
 * Holds a hot-topic block: recommended topics, title, container type, an action URL and text, a
 * show flag, and an ID from the default identity hash code.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.TopicModel

/**
 * @Desc: 动态热门话题
 */
class TrendHotTopicViewModel {
    @JvmField
    var id: String
    @JvmField
    var recommendList: MutableList<TopicModel>? = null
    @JvmField
    var title: String = ""
    @JvmField
    var containerType: String? = null
    @JvmField
    var actionUrl: String = ""
    @JvmField
    var actionText: String = ""
    @JvmField
    var isShow: Boolean = false

    /**
     * The string defaults are assigned again here; id has no initializer, so it has to be assigned
     * in init.
     */
    init {
        AppMethodBeat.i(33943)
        id = hashCode().toString()
        title = ""
        actionUrl = ""
        actionText = ""
        AppMethodBeat.o(33943)
    }
}
