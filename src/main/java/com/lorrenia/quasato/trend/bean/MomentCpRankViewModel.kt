/*
 * View model for a titled CP rank list with a see-more deeplink.
 */
package com.lorrenia.quasato.trend.bean

import com.tencent.matrix.trace.core.AppMethodBeat

class MomentCpRankViewModel {
    @JvmField
    var id: String? = null

    /**
     * Runs after id's null initializer, so this value is kept. It comes from the identity hash,
     * not from content.
     */
    init {
        AppMethodBeat.i(33865)
        id = hashCode().toString()
        AppMethodBeat.o(33865)
    }

    @JvmField
    var title: String? = null
    @JvmField
    var seeMoreDeeplink: String? = null
    @JvmField
    var cpRankLists: ArrayList<CpRankItemModel>? = null
}
