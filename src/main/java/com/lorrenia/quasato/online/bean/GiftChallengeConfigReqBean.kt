/*
 * Groups a room id and five challenge settings into one data class with generated equality.
 */
package com.lorrenia.quasato.online.bean

data class GiftChallengeConfigReqBean(
    var room_id: Long,
    var req_type: Int,
    var challenge_time : Long,
    var is_repeat : Int,
    var fail_type : Int,
    var challenge_score : Int
)
