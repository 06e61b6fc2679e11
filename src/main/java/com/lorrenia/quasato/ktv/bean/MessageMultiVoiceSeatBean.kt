package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.bean.MessageBaseBean

/**
 * Room chat line about a seat change of userBean: [type] is the gateway's seat change type, [seatId]
 * the seat (100 is the host seat) and [starLight] the star light earned on it.
 */
class MessageMultiVoiceSeatBean : MessageBaseBean() {
    @JvmField
    var type: Int = 0

    @JvmField
    var seatId: Int = 0

    @JvmField
    var starLight: Long = 0
}
