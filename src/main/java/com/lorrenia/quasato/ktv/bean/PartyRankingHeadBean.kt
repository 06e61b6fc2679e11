package com.lorrenia.quasato.ktv.bean

/**
 * The first three rooms of a room ranking, shown together as the head row of the list. Fewer
 * than three rooms leave the remaining places empty.
 */
class PartyRankingHeadBean {

    @JvmField
    var datas: List<PartyRankRoomData>? = null
}
