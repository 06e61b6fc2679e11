/*
 * Holds one game notification decoded from JSON, with Gson filling each field from the key in its
 * SerializedName annotation. The nested interfaces hold the integer codes that type, result and
 * gameStatus are checked against. The game_result array decodes into VocalGameResult entries. A
 * key missing from the JSON leaves its field at the initial value: 0, false or null.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

import com.google.gson.annotations.SerializedName

class VocalGameCommMsg {
    /**
     * Codes for the type field; a reader of this message branches on type against these values.
     */
    interface GameCommMsgType {
        companion object {
            const val COMPETE_PUBLISH_VOCAL = 11 //对唱推演唱链接
            const val COMPETE_USER_COMPETE = 12 //抢唱
            const val COMPETE_SING_RESULT = 13 //演唱结果,成功或者失败
            const val COMPETE_GAME_FINISH = 14 //游戏结束
            const val COMPETE_NO_USER = 15 //无匹配主播
        }
    }


    /**
     * Codes for the result field; 0 is also what result holds when the key is absent, so a missing
     * result reads as FAILED.
     */
    interface GameResult {
        companion object {
//        值：0（演唱失败）、1（演唱成功）
            const val FAILED = 0 //演唱失败
            const val SUCCESS = 1 //演唱成功
        }
    }

    interface GameStatus {
        companion object {
//        值：0（已出局）、1（未出局
            const val OUT = 0 //已出局
            const val NORMAL = 1 // 未出局
        }
    }


    /**
     * {
     * "type": 1,
     * "room_id":234234234,
     * "user_id":324234234,
     * "vocal_id":1,
     * "result":1,
     * "seq_id":10,
     * "game_result":[{“user_id":235235235,"relay_cnt":10,"relay_suc_cnt":8},
     * {" user_id":23523523,"relay_cnt":10,"relay_suc_cnt":8,"score":3}],
     * "level": 1,
     * "game_status": 1,
     * "media_path":“sadf/sadfsd/sadffasdf",
     * "is_robot": false
     * }
     */

    // 判断消息的类型
    @SerializedName("type")
    @JvmField
    var type: Int = 0

    @SerializedName("room_id") // 房间号
    @JvmField
    var roomId: Long = 0

    @SerializedName("user_id")
    @JvmField
    var userId: Long = 0

    @SerializedName("vocal_id") // 曲目ID
    @JvmField
    var vocalId: Long = 0

    @SerializedName("result")
    @JvmField
    var result: Int = 0

    /**
     * Filled from the seq_id key, not from a key matching the field name; the annotation alone
     * carries the mapping.
     */
    @SerializedName("seq_id")
    @JvmField
    var competeIndex: Int = 0

    /**
     * Compared with GameStatus; since the default is 0, a message without game_status reads as
     * OUT.
     */
    @SerializedName("game_status") // 游戏状态（1-非淘汰，0-已淘汰)
    @JvmField
    var gameStatus: Int = 0

    /**
     * Stays null when game_result is absent, so callers must null-check before iterating.
     */
    @SerializedName("game_result") // 游戏结果数据
    @JvmField
    var vocalGameResultList: ArrayList<VocalGameResult>? = null

    @SerializedName("level") // 关卡
    @JvmField
    var level: Int = 0

    @SerializedName("media_path") // 演唱音源
    @JvmField
    var mediaUrl: String? = null

    @SerializedName("is_robot") //  是否机器人
    @JvmField
    var isRobot: Boolean = false


    /**
     * Omits level, mediaUrl and isRobot, so logged messages do not show them.
     */
    override fun toString(): String {
        return "VocalGameCommMsg(type=$type, roomId=$roomId, userId=$userId, vocalId=$vocalId, result=$result, competeIndex=$competeIndex, gameStatus=$gameStatus, vocalGameResultList=$vocalGameResultList)"
    }

}
