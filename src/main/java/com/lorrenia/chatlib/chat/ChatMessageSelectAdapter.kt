/*
 * Builds the list adapter for the message selection screen. It turns on diff-based updates and
 * registers the cell components used to draw chat items, most of them in pairs of another user's
 * and the user's own version of a message kind. Message cells share the MessageSelectionListener
 * passed in, so taps reach the activity's presenter, while the time, fake text and notification
 * cells get no listener.
 */
package com.lorrenia.chatlib.chat

import com.quavarex.lego.LegoAdapter
import com.lorrenia.chatlib.chat.component.FakeTextCellComponent
import com.lorrenia.chatlib.chat.component.activity.SelectChatActivityComponent
import com.lorrenia.chatlib.chat.component.activity.SelectSelfChatActivityComponent
import com.lorrenia.chatlib.chat.component.gift.SelectChatGiftCellComponent
import com.lorrenia.chatlib.chat.component.gift.SelectSelfChatGiftCellComponent
import com.lorrenia.chatlib.chat.component.image.SelectChatImageCellComponent
import com.lorrenia.chatlib.chat.component.image.SelectSelfChatImageCellComponent
import com.lorrenia.chatlib.chat.component.recording.SelectChatRecordingCellComponent
import com.lorrenia.chatlib.chat.component.recording.SelectSelfChatRecordingCellComponent
import com.lorrenia.chatlib.chat.component.sendstatus.SelectOtherCellComponentAlt
import com.lorrenia.chatlib.chat.component.sendstatus.SelectShareCellComponent
import com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent
import com.lorrenia.chatlib.chat.component.system.ChatTimeComponent
import com.lorrenia.chatlib.chat.component.text.SelectSelfTextCellComponent
import com.lorrenia.chatlib.chat.component.text.SelectTextCellComponent
import com.lorrenia.chatlib.chat.component.voice.SelectChatVoiceCellComponent
import com.lorrenia.chatlib.chat.component.voice.SelectSelfChatVoiceCellComponent
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener

class ChatMessageSelectAdapter(selectMsgListener: MessageSelectionListener) : LegoAdapter() {
    init {
        // With diffing on, commitData from the activity computes item changes instead of redrawing
        // everything, and setDiffModelChanged lets changed models count as updates.
        this.setDiffUtilEnabled(true)
        this.setDiffModelChanged(true)
        this.register(ChatTimeComponent())
        this.register(FakeTextCellComponent())
        // Notification cells get null rather than the listener, so they do not feed into the
        // selection.
        this.register(ChatNotificationMessageComponent(null))
        // From here on each component gets the same listener instance, so every selectable message
        // kind goes through one toggleSelect and checkSelectLimit path.
        this.register(SelectTextCellComponent(selectMsgListener))
        this.register(SelectSelfTextCellComponent(selectMsgListener))
        this.register(SelectChatImageCellComponent(selectMsgListener))
        this.register(SelectSelfChatImageCellComponent(selectMsgListener))
        this.register(SelectChatVoiceCellComponent(selectMsgListener))
        this.register(SelectSelfChatVoiceCellComponent(selectMsgListener))
        this.register(SelectChatRecordingCellComponent(selectMsgListener))
        this.register(SelectSelfChatRecordingCellComponent(selectMsgListener))
        this.register(SelectShareCellComponent(selectMsgListener))
        this.register(SelectOtherCellComponentAlt(selectMsgListener))
        this.register(SelectChatGiftCellComponent(selectMsgListener))
        this.register(SelectSelfChatGiftCellComponent(selectMsgListener))
        this.register(SelectChatActivityComponent(selectMsgListener))
        this.register(SelectSelfChatActivityComponent(selectMsgListener))
    }
}
