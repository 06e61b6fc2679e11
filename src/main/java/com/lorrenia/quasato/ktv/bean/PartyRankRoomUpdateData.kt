/*
 * Carries a single rank-update timestamp. As a data class, two instances are equal when their
 * updateTime matches.
 */
package com.lorrenia.quasato.ktv.bean

data class PartyRankRoomUpdateData(
    var updateTime: Long,
)
