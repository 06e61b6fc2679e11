/*
 * When invoked, tells the controller's listener the speaker joined; userId must be numeric, since
 * toLong throws otherwise.
 */
package com.lorrenia.ktvlib.controller

internal class SpeakerJoinAction(private val userId: String) : () -> Unit {
    override fun invoke() {
        notifySpeakerJoined()
    }

    fun notifySpeakerJoined() {
        MultiChatController.instance.listener?.onSpeakerJoined(userId.toLong())
    }
}
