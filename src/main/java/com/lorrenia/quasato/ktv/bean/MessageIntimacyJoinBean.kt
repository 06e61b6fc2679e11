/*
 * Message payload for an intimacy join that names the entering user, the target user and an
 * integer intimacy type.
 */
package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.bean.MessageBaseBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class MessageIntimacyJoinBean : MessageBaseBean() {
    var entryUserInfo: UserInfo? = null
    var targetUserInfo: UserInfo? = null
    var intimacyType: Int = 0
}
