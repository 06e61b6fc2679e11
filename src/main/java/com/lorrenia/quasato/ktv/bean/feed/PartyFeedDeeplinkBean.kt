/*
 * Gson model of a feed entry that opens a deep link, with a type, description, image and user
 * list. Four converters each build a specific entrance object from these same fields and stamp it
 * with one of the companion type codes. This lets callers turn one parsed bean into a
 * kind-specific one.
 */
package com.lorrenia.quasato.ktv.bean.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class PartyFeedDeeplinkBean : BasePartyFeedBean() {
    /**
     * Set from JSON on parse, then written with a companion code by each converter.
     */
    @JvmField
    @SerializedName("type")
    var type = 0

    @JvmField
    @SerializedName("desc")
    var desc: String? = null

    @JvmField
    @SerializedName("link")
    var link: String? = null

    @JvmField
    @SerializedName("img_url")
    var imgUrl: String? = null

    @JvmField
    @SerializedName("user_list")
    var userList: List<PartyFeedUserBean>? = null

    /**
     * Each converter follows the same steps: create a fresh object, set the matching type code,
     * then copy feedPos, userList, link, desc and imgUrl. rInfo, posInList and logged are not
     * carried across. userList is assigned by reference, so both objects share one list instance.
     */
    fun toLiveEntrance(): PartyFeedLiveEntrance {
        return PartyFeedLiveEntrance().apply {
            type = TYPE_LIVE_ENTRANCE
            feedPos = this@PartyFeedDeeplinkBean.feedPos
            userList = this@PartyFeedDeeplinkBean.userList
            link = this@PartyFeedDeeplinkBean.link
            desc = this@PartyFeedDeeplinkBean.desc
            imgUrl = this@PartyFeedDeeplinkBean.imgUrl
        }
    }

    fun toRankingEntrance(): PartyFeedRankingEntrance {
        return PartyFeedRankingEntrance().apply {
            type = TYPE_RANKING_ENTRANCE
            feedPos = this@PartyFeedDeeplinkBean.feedPos
            userList = this@PartyFeedDeeplinkBean.userList
            link = this@PartyFeedDeeplinkBean.link
            desc = this@PartyFeedDeeplinkBean.desc
            imgUrl = this@PartyFeedDeeplinkBean.imgUrl
        }
    }

    fun toMultiVoiceEntrance(): PartyFeedMultiVoiceEntrance {
        return PartyFeedMultiVoiceEntrance().apply {
            type = TYPE_MULTI_VOICE_ENTRANCE
            feedPos = this@PartyFeedDeeplinkBean.feedPos
            userList = this@PartyFeedDeeplinkBean.userList
            link = this@PartyFeedDeeplinkBean.link
            desc = this@PartyFeedDeeplinkBean.desc
            imgUrl = this@PartyFeedDeeplinkBean.imgUrl
        }
    }

    fun toVoiceChallengeEntrance(): PartyFeedVoiceChallengeEntrance {
        return PartyFeedVoiceChallengeEntrance().apply {
            type = TYPE_VOICE_CHANNLENGE_ENTRANCE
            feedPos = this@PartyFeedDeeplinkBean.feedPos
            userList = this@PartyFeedDeeplinkBean.userList
            link = this@PartyFeedDeeplinkBean.link
            desc = this@PartyFeedDeeplinkBean.desc
            imgUrl = this@PartyFeedDeeplinkBean.imgUrl
        }
    }

    /**
     * Type codes 1 to 4, one written by each of the four converters above.
     */
    companion object {
        const val TYPE_LIVE_ENTRANCE = 1
        const val TYPE_RANKING_ENTRANCE = 2
        const val TYPE_MULTI_VOICE_ENTRANCE = 3
        const val TYPE_VOICE_CHANNLENGE_ENTRANCE = 4
    }
}
