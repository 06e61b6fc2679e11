package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.bean.MessageBaseBean
import com.lorrenia.quasato.online.smgateway.bean.QueueItem

/**
 * Room chat line: userBean put [queueItem] in the singing queue.
 */
class MessageChorusUpQueueBean : MessageBaseBean() {
    @JvmField
    var queueItem: QueueItem? = null
}
