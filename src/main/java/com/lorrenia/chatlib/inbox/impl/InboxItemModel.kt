package com.lorrenia.chatlib.inbox.impl

import com.lorrenia.chatlib.bean.ConversationItemModel

open class InboxItemModel(var unReadNum: Int?, var lastMsg: String?, var lastTime: Long?) : ConversationItemModel() {
    var top: Boolean = false

    override fun getMessageLastMsg() = lastMsg

    override fun getMessageLastTime() = lastTime

    override fun getMessageTop() = top

    override fun getMessageUnReadNum() = unReadNum

    override fun setMessageLastMsg(lastMsg: String?) {
        this.lastMsg = lastMsg
    }

    override fun setMessageLastTime(lastTime: Long?) {
        this.lastTime = lastTime
    }

    override fun setMessageTop(top: Boolean) {
        this.top = top
    }

    override fun setMessageUnReadNum(unReadNum: Int?) {
        this.unReadNum = unReadNum
    }
}
