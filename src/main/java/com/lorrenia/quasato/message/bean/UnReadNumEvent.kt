package com.lorrenia.quasato.message.bean

// 消息页未读数量事件
data class UnReadNumEvent(
        // 新消息数量
        @JvmField
        var unReadNum: Int,
        // 是否有未读评论消息
        @JvmField
        var hasUnReadCommentMsg: Boolean,
        @JvmField
        var model: UnReadNumModel?,
        @JvmField
        var isNeedShowTab: Boolean
)
