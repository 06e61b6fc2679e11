/*
 * Adds a tip, a limit, a count and an unread count to the cursor-paged list of family join
 * requests.
 */
package com.lorrenia.quasato.message.model.system

import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.general.base.CursorResponse

class FamilyApplyMessageRespone : CursorResponse<FamilyApplyMessageModel>() {

    @JvmField
    @SerializedName("tip")
    var tip: String? = null

    @JvmField
    @SerializedName("limit")
    var limit: Int? = null

    @JvmField
    @SerializedName("num")
    var num: Int? = null

    /**
     * Read from the JSON key "unread_num"; like the other extras, it stays null when the key is
     * absent.
     */
    @JvmField
    @SerializedName("unread_num")
    var unread: Int? = null

}
