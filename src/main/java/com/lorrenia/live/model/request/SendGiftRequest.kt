/*
 * Holds the fields of a gift request in a form Gson can turn into JSON, with each property mapped
 * to a snake_case key by @SerializedName. The primary constructor stores every value as given, and
 * most ids and counts are strings. The three secondary constructors take typed numbers and fill
 * the remaining values with zero or null. They hand on to one another, and each chain ends at the
 * primary constructor, which stores the values as strings. All properties are mutable vars, so a
 * caller can change any value after construction and before serialization.
 */
package com.lorrenia.live.model.request

import com.google.gson.annotations.SerializedName

/**
 * Takes ids, counts and types as strings, and only isLuckyGift has a default (0). Each parameter
 * is copied unchanged into the property of the same name below.
 */
class SendGiftRequest(requestId: String,
                      toUid: String?,
                      batchToUids: String?,
                      toSubUid: String?,
                      giftId: String,
                      count: String,
                      sendType: String?,
                      workType: String?,
                      workId: String?,
                      intimacyUid: String?,
                      scenes: String?,
                      isLuckyGift: Int = 0,
                      currentPrice: Int,
                      barrageMsg: String?,
                      uids: String?,
                      ids: String?,
                      activityIds: String?,
                      singingId: String?,
                      pkId: String?,
                      bubbleId: Int,
                      barrageId: Int,
                      challengeId: String?,
                      intimacyType: Int,
                      intimacyLevel: Int,
                      giftType: Int) {
    /**
     * The annotation value, not the property name, is the JSON key Gson reads and writes. A
     * property can be renamed without changing the wire format, but editing the annotation changes
     * it.
     */
    @SerializedName("request_id")
    var requestId: String = requestId
    /**
     * Nullable here, but the Long-based constructors always fill it, because they store
     * toUid.toString(). For example, the default 0L becomes "0".
     */
    @SerializedName("touid")
    var toUid: String? = toUid
    @SerializedName("batch_to_uids")
    var batchToUids: String? = batchToUids
    @SerializedName("to_sub_uid")
    var toSubUid: String? = toSubUid
    @SerializedName("gift_id")
    var giftId: String = giftId
    /**
     * Stored as text. The secondary constructors take an Int and default it to 1, which is stored
     * as "1".
     */
    @SerializedName("count")
    var count: String = count
    /**
     * send type for args
     */
    @SerializedName("send_type")
    var sendType: String? = sendType
    @SerializedName("work_type")
    var workType: String? = workType
    @SerializedName("work_id")
    var workId: String? = workId
    @SerializedName("intimacy_uid")
    var intimacyUid: String? = intimacyUid
    @SerializedName("scenes")
    var scenes: String? = scenes
    @SerializedName("is_lucky_gift")
    var isLuckyGift: Int = isLuckyGift
    @SerializedName("current_price")
    var currentPrice: Int = currentPrice
    @SerializedName("barrage_msg")
    var barrageMsg: String? = barrageMsg
    @SerializedName("uids")
    var uids: String? = uids
    @SerializedName("ids")
    var ids: String? = ids
    @SerializedName("activity_ids")
    var activityIds: String? = activityIds
    /**
     * 唱响 action id
     */
    @SerializedName("singing_id")
    var singingId: String? = singingId
    @SerializedName("pk_id")
    var pkId: String? = pkId
    /**
     * 气泡id
     */
    @SerializedName("bubble_id")
    var bubbleId: Int = bubbleId
    /**
     * 弹幕id
     */
    @SerializedName("barrage_id")
    var barrageId: Int = barrageId
    /**
     * 挑战道具ID
     */
    @SerializedName("challenge_id")
    var challengeId: String? = challengeId

    /**
     * 亲密度类型
     */
    @SerializedName(value = "intimacy_type")
    var intimacyType: Int = intimacyType

    /**
     * 亲密度等级
     */
    @SerializedName(value = "intimacy_level")
    var intimacyLevel: Int = intimacyLevel

    /**
     * 礼物分类
     */
    @SerializedName(value = "gift_type")
    var giftType: Int = giftType

    /**
     * Turns the typed arguments into strings with toString. A default such as singingId = 0L,
     * challengeId = 0L or sendType = 0 is therefore stored as "0", not null. toSubUid uses a safe
     * call, so passing null keeps the field null instead of the string "null".
     */
    constructor(requestId: String,
                toUid: Long = 0,
                batchToUids: String? = null,
                toSubUid: Long? = null,
                giftId: Int = 0,
                count: Int = 1,
                sendType: Int = 0,
                workType: Int = 0,
                workId: String? = null,
                intimacyUid: String? = null,
                scenes: String? = null,
                isLuckyGift: Int = 0,
                currentPrice: Int = 0,
                barrageMsg: String? = null,
                uids: String? = null,
                ids: String? = null,
                activityIds: String? = null,
                singingId: Long = 0L,
                pkId: String? = null,
                bubbleId: Int = 0,
                barrageId: Int = 0,
                challengeId: Long = 0L,
                intimacyType: Int = 0,
                intimacyLevel: Int = 0,
                giftType: Int = 0) : this(requestId,
            toUid.toString(),
            batchToUids,
            toSubUid?.toString(),
            giftId.toString(),
            count.toString(),
            sendType.toString(),
            workType.toString(),
            workId,
            intimacyUid,
            scenes,
            isLuckyGift,
            currentPrice,
            barrageMsg,
            uids,
            ids,
            activityIds,
            singingId.toString(),
            pkId,
            bubbleId,
            barrageId,
            challengeId.toString(),
            intimacyType,
            intimacyLevel,
            giftType)

    /**
     * Same as the constructor above, minus barrageMsg, uids, bubbleId and barrageId. In their
     * positions it passes null, null, 0 and 0, so the caller cannot set those four fields here.
     * The three intimacy and gift-type values keep their 0 defaults unless given.
     */
    constructor(requestId: String,
                toUid: Long,
                batchToUids: String?,
                toSubUid: Long?,
                giftId: Int,
                count: Int,
                sendType: Int,
                workType: Int,
                workId: String?,
                intimacyUid: String?,
                scenes: String?,
                isLuckyGift: Int,
                currentPrice: Int,
                ids: String?,
                activityIds: String?,
                singingId: Long,
                pkId: String?,
                challengeId: Long,
                intimacyType: Int = 0,
                intimacyLevel: Int = 0,
                giftType: Int = 0) : this(requestId, toUid, batchToUids, toSubUid, giftId, count,
            sendType, workType, workId, intimacyUid, scenes, isLuckyGift, currentPrice,
            null, null, ids, activityIds, singingId, pkId, 0, 0,
            challengeId, intimacyType, intimacyLevel, giftType)

    /**
     * Short form that passes 22 positional arguments to the first secondary constructor, so
     * intimacyType, intimacyLevel and giftType take its 0 defaults. Both toUid and toSubUid are
     * 0L, so each ends up as "0" and toSubUid is not null. Count 1 becomes "1", and sendType,
     * singingId and challengeId become "0".
     */
    constructor(requestId: String, giftId: Int, workType: Int, workId: String?,
                intimacyUid: String?, barrageMsg: String?, uids: String?,
                bubbleId: Int, barrageId: Int) : this(
        requestId, 0L, null, 0L, giftId, 1, 0, workType, workId, intimacyUid, null, 0, 0,
        barrageMsg, uids, null, null, 0L, null, bubbleId, barrageId, 0L)
}
