/*
 * Request body pairing a bgm ID with its favorite state, serialized by Gson under snake_case keys.
 */
package com.quasato.lorrenia.capturefacade.bean

import com.google.gson.annotations.SerializedName

class BgmFavorStateReq(
        /**
         * 歌曲ID
         */
        @SerializedName("bgm_id") var bgmId: Long,
        /**
         * 收藏状态
         */
        @SerializedName("is_favor") var isFavor: Boolean? = false
)
