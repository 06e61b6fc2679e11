package com.lorrenia.chatlib.chat.intercept

/**
 * 群操作回调
 */
interface GroupActionListener {
    //移除成员
    fun requestLaunchRemove()
    //群成员查看
    fun requestLaunchMemberViewer()
    //分享社区
    fun shareFamilyGroup()
    //分享群组
    fun shareGroup()

}
