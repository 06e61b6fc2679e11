package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.bean.MessageBaseBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * A room chat line about two users (one followed the other, a follow guide); the subclasses say
 * which. It is sent to the room as JSON, so the fields are plain data.
 */
open class MessageFriendBaseBean : MessageBaseBean() {
    var fromUserInfo: UserInfo? = null
    var toUserInfo: UserInfo? = null
    // Whether the follow button is shown for toUserInfo.
    var isShowFollow: Boolean = false
}
