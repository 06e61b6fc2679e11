/*
 * Gson-mapped configuration in which each guide_* key holds one TaskMsgBean message, alongside
 * created_on and is_closed. Any field whose key is absent from the JSON stays null.
 */
package com.lorrenia.quasato.growth.purse

import com.google.gson.annotations.SerializedName

class PurseGuideConfig {
    /**
     * Gson matches the SerializedName keys, not the property names, so a property can be renamed
     * as long as its annotation stays.
     */
    @SerializedName("guide_register")
    var guideRegister: TaskMsgBean? = null
    @SerializedName("login_unregister")
    var loginUnregister: TaskMsgBean? = null
    @SerializedName("guide_invited_code")
    var guideInvitedCode: TaskMsgBean? = null
    @SerializedName("guide_push")
    var guidePush: TaskMsgBean? = null
    @SerializedName("guide_sing")
    var guideSing: TaskMsgBean? = null
    @SerializedName("guide_view")
    var guideView: TaskMsgBean? = null
    @SerializedName("guide_share")
    var guideShare: TaskMsgBean? = null
    @SerializedName("guide_ktv")
    var guideKtv: TaskMsgBean? = null
    @SerializedName("guide_comment")
    var guideComment: TaskMsgBean? = null
    @SerializedName("guide_invite")
    var guideInvite: TaskMsgBean? = null
    @SerializedName("created_on")
    var createdOn: Long? = null
    @SerializedName("is_closed")
    var isClosed: Boolean? = null
}
