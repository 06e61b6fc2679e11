package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.bean.MessageBaseBean

/**
 * Room chat line about userBean leaving the singing queue.
 */
class MessageDownQueueBean : MessageBaseBean()
