package com.lorrenia.quasato.online.smgateway.bean.roompk

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * 更新歌曲实时星光值
 */
class KtvRoomPkUpdateNotify {

    // 歌曲累计星光值
    @JvmField
    @SerializedName("sum_starlight")
    var sumStarLight: Int = 0

    // 当前接收歌曲星光值的roomId
    @JvmField
    @SerializedName("send_to_room_id")
    var sendToRoomId: Long = 0L

    // 本次增加的演唱星光值为
    @JvmField
    @SerializedName("add_starlight")
    var addStarLight: Int = 0

    // PK类型
    @JvmField
    @SerializedName("pk_type")
    var pkType: Int = 0

    // 发送人
    @JvmField
    @SerializedName("send_gift_user")
    var sendGiftUser: UserInfo? = null

    // pkId
    @JvmField
    @SerializedName("pk_id")
    var roomPkId: String? = null

    // 一起送礼最高星光值用户
    @JvmField
    @SerializedName("top_users")
    var topUsers: List<UserInfo>? = null
}
