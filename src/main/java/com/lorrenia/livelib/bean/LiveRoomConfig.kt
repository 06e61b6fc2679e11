/*
 * Gson maps the room configuration JSON onto these nullable fields, so any key missing from the
 * response leaves its field null.
 */
package com.lorrenia.livelib.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.online.bean.OperateUserConfig

class LiveRoomConfig{


    @SerializedName("connect_open_types")
    var callModeLimit : String? = null


    @SerializedName("operate_config")
    var optUserConfig: OperateUserConfig? = null

    //直播间表情配置
    @SerializedName("live_sticker_infos")
    var stickers: List<StickerData>? = null
}
