package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.bean.MessageBaseBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * Room chat line: a chorus ended; userBean sang with [chorusSinger], each earning star light.
 */
class MessageChorusFinishSingBean : MessageBaseBean() {
    @JvmField
    var chorusSinger: UserInfo? = null

    @JvmField
    var singer_starlight: Long = 0

    @JvmField
    var chorus_starlight: Long = 0
}
