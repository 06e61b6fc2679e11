/*
 * Decodes an entry effect message that carries the entering user, an optional target user and
 * optional intimacy details. parseProto fills this object in place and takes users from the shared
 * UserInfoCache. It then sets profile_image on each user from UserInfo.getUserProfileByUID.
 * Intimacy fields go to the nested EntryEffectIntimacyInfo, which also turns its horse JSON into
 * UserHorseBean.UserHorseData.
 */
package com.lorrenia.quasato.online.smgateway.bean.notify

import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.quasato.general.bean.UserHorseBean
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.proto.EntryEffectMessage
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * 进场特效 notify
 */
class EntryEffectNotify {
    /**
     * Raw type number; ENTRY_EFFECT_INTIMACY is the only named value.
     */
    @JvmField
    var notifyType: Int = 0
    // 进场用户
    @JvmField
    var entryUser: UserInfo? = null
    // 目标用户
    @JvmField
    var targetUser: UserInfo? = null
    @JvmField
    var intimacyInfo: EntryEffectIntimacyInfo? = null

    fun parseProto(notify: EntryEffectMessage): EntryEffectNotify {
        notifyType = notify.typeValue
        notify.entryUser?.let {
            entryUser = UserInfoCache.getInstance().getOrCreateUserInfo(it.uid, it.nick)
            // The image is set after the cache lookup, on whatever object the cache returned.
            entryUser?.profile_image = UserInfo.getUserProfileByUID(it.uid)
        }
        notify.targetUser?.let {
            targetUser = UserInfoCache.getInstance().getOrCreateUserInfo(it.uid, it.nick)
            targetUser?.profile_image = UserInfo.getUserProfileByUID(it.uid)
        }
        // Each parse builds a new intimacy object; a null intimacy leaves any earlier value in
        // place.
        notify.intimacy?.let {
            intimacyInfo = EntryEffectIntimacyInfo().parseProto(it)
        }

        return this
    }

    companion object {
        // 亲密度进场特效
        const val ENTRY_EFFECT_INTIMACY = 0
    }

    class EntryEffectIntimacyInfo {
        @JvmField
        var intimacyType: Int = 0  // 亲密度类型
        @JvmField
        var intimacyLevel: Int = 0 // 亲密度等级
        var enterEffectLevel: Int = 0  // 进场特效等级
        var horseString: String? = null   // 跑马灯json字段
        var horseBean: UserHorseBean.UserHorseData? = null

        fun parseProto(notify: com.lorrenia.quasato.online.proto.EntryEffectIntimacyInfo): EntryEffectIntimacyInfo {
            intimacyType = notify.intimacyType
            intimacyLevel = notify.intimacyLevel
            enterEffectLevel = notify.enterEffectLevel
            horseString = notify.horseInfo
            // horseBean is left unchanged when horseInfo is null; otherwise JsonUtils.fromJson
            // decides the result for malformed text.
            horseString?.let { horseBean = JsonUtils.fromJson(it, UserHorseBean.UserHorseData::class.java) }
            return this
        }
    }
}
