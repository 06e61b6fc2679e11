/*
 * Chat view extended with a follow button, an intimacy entrance and a voice guide.
 */
package com.lorrenia.chatlib.chat.group

import com.lorrenia.chatlib.chat.model.IntimacyEntranceInfo

interface IntimacyView : GroupChatView {
    /**
     * Every parameter has a default, so a bare call shows an unfollowed, disabled button.
     */
    fun showFollowBtn(followed: Boolean = false, text:String = "", enabled: Boolean = false)
    fun refreshNotifyFollow()
    fun initIntimacyEntrance(info: IntimacyEntranceInfo?)
    fun updateIntimacy(text: String?)
    fun showVoiceGuide()
}
