package com.lorrenia.quasato.ktv.bean

/**
 * Room chat line about two users; see [MessageFriendBaseBean].
 */
class MessageFriendGuideBean : MessageFriendBaseBean()
