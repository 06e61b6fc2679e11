/*
 * Holds the relation shown between users on seats, filled from the IntimacyRelation protobuf or
 * copied from another instance.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat

import com.lorrenia.quasato.online.proto.IntimacyRelation

class SeatIntimacyRelation {

    var isFriend: Boolean = false
    var intimacyType: String? = null
    var intimacyUrl: String? = null
    var intimacyLevel: Int = 0
    /**
     * Neither parseProto nor resetData sets this field or isPlaceHolder, so both keep whatever the
     * caller assigned.
     */
    var seatRelationId: String? = null
    var isPlaceHolder: Boolean = false

    /**
     * Copies four fields from the proto and returns this, so it can be chained after the
     * constructor.
     */
    fun parseProto(proto: IntimacyRelation): SeatIntimacyRelation {
        this.isFriend = proto.isFriend
        this.intimacyType = proto.intimacyType
        this.intimacyUrl = proto.intimacyUrl
        this.intimacyLevel = proto.intimacyLevel
        return this
    }

    /**
     * 重置
     */
    fun resetData(data: SeatIntimacyRelation?) {
        // A null source resets the fields to defaults: isFriend false, type and URL null, level 0.
        this.isFriend = data?.isFriend ?: false
        this.intimacyType = data?.intimacyType
        this.intimacyUrl = data?.intimacyUrl
        this.intimacyLevel = data?.intimacyLevel ?: 0
    }

    companion object {
        /**
         * These are the known values for intimacyType.
         */
        const val INTIMACY_BUDDY = "buddy" // 友谊
        const val INTIMACY_BESTIE = "bestie" //闺蜜
        const val INTIMACY_CONFIDANT = "confidant" //知己
        const val INTIMACY_COUPLE = "couple" //情侣

    }
}
