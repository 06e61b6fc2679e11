package com.lorrenia.quasato.ktv.bean

import com.lorrenia.quasato.online.bean.MessageBaseBean

/**
 * Room chat line: a lucky gift of userBean won [gold] coins.
 */
class MessageLuckyResultBean(@JvmField val gold: Int) : MessageBaseBean()
