package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.bean.MessageBaseBean

/**
 * Room chat line: userBean finished a solo song, earning [singer_starlight].
 */
class MessageFinishSingBean : MessageBaseBean() {
    @JvmField
    var singer_starlight: Long = 0
}
