/*
 * Holds one party feed payload parsed by Gson, with a room list, menu, deep links and banner, each
 * matched to its JSON key and left null when that key is absent.
 */
package com.lorrenia.quasato.online.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedBannerBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedDeeplinkBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedMenuBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedRoomBean

@Keep
class PartyFeedRoomEntity {
    @JvmField
    @SerializedName("room_list")
    var roomList: List<PartyFeedRoomBean>? = null

    @JvmField
    @SerializedName("menu")
    var menu: PartyFeedMenuBean? = null

    @JvmField
    @SerializedName("deep_link_list")
    var deepLinkList: List<PartyFeedDeeplinkBean>? = null

    @JvmField
    @SerializedName("banner")
    var banner: PartyFeedBannerBean? = null


}
