/*
 * Gson-mapped vote entry for a recording: a promotion id, a nested VoteCardInfo read from
 * card_info, and button label and color strings, all nullable.
 */
package com.lorrenia.quasato.playdetail.bean

import com.google.gson.annotations.SerializedName

class RecordingVoteBean{
    @SerializedName("promotion_id")
    @JvmField
    var promotionId : String? = null
    @SerializedName("card_info")
    @JvmField
    var voteCardInfo : VoteCardInfo? = null
    @SerializedName("button_text")
    @JvmField
    var buttonText : String? = null
    @SerializedName("button_color")
    @JvmField
    var buttonColor : String? = null
}
