/*
 * Holds one family join request read from JSON by Gson, plus two flags kept only on the device,
 * and renders the request as the applicant's name.
 */
package com.lorrenia.quasato.message.model.system

import android.content.Context
import android.text.SpannableStringBuilder
import com.google.gson.annotations.SerializedName
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.user.model.UserModel

class FamilyApplyMessageModel : BaseModel() {

    /**
     * The setter is private, so other code can only read this value; Gson fills it by writing the
     * field through reflection.
     */
    @SerializedName("update_time")
    var updateTime: Long = 0
        private set

    @SerializedName("family_id")
    var familyId = 0

    @SerializedName("user")
    var user: UserModel? = null//申请加入者

    @SerializedName("is_new")
    var isNew: Boolean? = null


    @SerializedName("work_num")
    var workNum: Int = 0

    @Transient
    var isSelect = false //是否选中

    @Transient
    var isBatch = false

    override val type: Int get() {
        return 107
    }

    /**
     * If user or its name is null, the result is built from an empty string, so callers never get
     * null text.
     */
    override fun buildMessageContent(ctx: Context): SpannableStringBuilder {
        val userName = user?.name ?: ""
        return SpannableStringBuilder(userName)
    }
}
