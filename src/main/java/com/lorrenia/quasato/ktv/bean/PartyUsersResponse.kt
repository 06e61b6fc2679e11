/*
 * Response wrapper whose data field holds a PartyUserListBean, or null when the JSON has none.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.live.model.response.BaseResponse

class PartyUsersResponse : BaseResponse() {
    @SerializedName("data")
    var data: PartyUserListBean? = null
}
