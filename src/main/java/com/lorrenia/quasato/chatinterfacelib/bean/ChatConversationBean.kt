/*
 * A plain, non-parcelable value holder for one conversation, with non-null defaults.
 */
package com.lorrenia.quasato.chatinterfacelib.bean

data class ChatConversationBean(
        //会话类型
        val conversationType: Int = 1,
        //目标IM Id
        val targetImId: String? = "",
        val lastMessage: String? = "",
        //最后一条消息的时间戳
        val timestamp :Long=0L
)
