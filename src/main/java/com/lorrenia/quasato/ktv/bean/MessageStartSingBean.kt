package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.bean.MessageBaseBean

/**
 * Room chat line: a user (userBean) started singing [songName].
 */
class MessageStartSingBean : MessageBaseBean() {
    @JvmField
    var songName: String? = null
}
