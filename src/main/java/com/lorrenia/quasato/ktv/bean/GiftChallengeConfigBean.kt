/*
 * Gson-mapped gift challenge settings: a config block plus rule texts, where the config's integer
 * flags are turned into booleans by its is-methods.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName

class GiftChallengeConfigBean {
    @SerializedName("config")
    var config: ConfigItem? = null

    @SerializedName("rule")
    var rules: List<String>? = null

    /**
     * Each flag method is true only when its field equals 1; the 0 defaults, and any other value,
     * read as off.
     */
    class ConfigItem {
        @SerializedName("room_id")
        var roomId = 0L

        @SerializedName("is_open")
        var openType = 0

        @SerializedName("is_repeat")
        var repaetType = 0

        @SerializedName("fail_type")
        var failType = 0

        @SerializedName("challenge_score")
        var challengeScore = 0

        @SerializedName("challenge_time")
        var challengeTime = 0L

        /**
         * 挑战失败后是否自动离开房间
         */
        fun isOpenAutoLeave() = failType == 1

        /**
         * 是否开启礼物挑战
         */
        fun isOpenChallenge() = openType == 1

        /**
         * 是否自动重复，false不可以自动重复
         */
        fun isOpenRepeat() = repaetType == 1

    }
}
