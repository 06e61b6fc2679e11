/*
 * Pairs a user's basic profile with that user's task list, each null when absent from the JSON.
 */
package com.lorrenia.quasato.ktv.bean

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.user.model.BaseUserModel

class PartyUserBean {

    @SerializedName("user_info")
    var user: BaseUserModel? = null
    @SerializedName("task_list")
    var tasks: List<PartyUserTaskBean>? = null

}
