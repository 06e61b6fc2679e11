package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.bean.MessageBaseBean

/**
 * Room chat line about userBean giving up the song.
 */
class MessageGiveUpBean : MessageBaseBean()
