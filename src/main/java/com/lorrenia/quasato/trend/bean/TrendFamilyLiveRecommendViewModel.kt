/*
 * Holds a family live recommendation block: an optional list of live beans, a title, a container
 * type, a show flag and an ID.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.familyinterface.bean.FamilyLiveBean

/**
 * @Desc: 家族直播推荐
 */
class TrendFamilyLiveRecommendViewModel {
    /**
     * This class does not override hashCode, so the ID is the default identity hash as a string,
     * fixed per instance.
     */
    @JvmField
    var id: String
    @JvmField
    var livePartyList: MutableList<FamilyLiveBean>? = null
    @JvmField
    var title: String = ""
    @JvmField
    var containerType: String? = null
    @JvmField
    var isShow: Boolean = false

    init {
        AppMethodBeat.i(33938)
        id = hashCode().toString()
        title = ""
        AppMethodBeat.o(33938)
    }
}
