/*
 * Carries the receiver picked for a relationship gift over the event bus: user id, name, avatar
 * and intimacy id. SpecialRelationshipFragment observes it to set the gift target.
 */
package com.lorrenia.quasato.relationship

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 特别关系送礼事件
 */
data class RelationshipSendGiftEvent(
    private val userID: String,
    private val userName: String?,
    private val avatar: String?,
    private val toIntimacyUid: String
){
    /**
     * The init block only records trace markers.
     */
    init {
        AppMethodBeat.i(53736)
        AppMethodBeat.o(53736)
    }

    /**
     * The properties are private, so these getters are the only read access.
     */
    fun getAvatar(): String? {
        return avatar
    }

    fun getToIntimacyUid(): String {
        return toIntimacyUid
    }

    fun getUserID(): String {
        return userID
    }

    fun getUserName(): String? {
        return userName
    }
}
