/*
 * Sets up the chat message list adapter by registering a fixed set of row components on the base
 * adapter when it is constructed, and handing each component the callbacks it needs. The
 * constructor parameters are never stored as properties. They exist only to be forwarded into
 * components inside the init block. Components for the other party's messages mostly receive the
 * long-press listener, while several self-side components receive a resend callback in its place.
 */
package com.lorrenia.chatlib.chat

import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.chat.component.FakeTextCellComponent
import com.lorrenia.chatlib.chat.component.UnreadTextCellComponent
import com.lorrenia.chatlib.chat.component.activity.ChatActivityComponent
import com.lorrenia.chatlib.chat.component.activity.SelfChatActivityComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.base.LongPressListener
import com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent
import com.lorrenia.chatlib.chat.component.gift.GiftActionListener
import com.lorrenia.chatlib.chat.component.gift.SelfChatGiftComponent
import com.lorrenia.chatlib.chat.component.image.ChatImageCellComponent
import com.lorrenia.chatlib.chat.component.image.SelfChatImageCellComponent
import com.lorrenia.chatlib.chat.component.profile.GroupProfileComponent
import com.lorrenia.chatlib.chat.component.profile.UserProfileComponent
import com.lorrenia.chatlib.chat.component.recording.RecordingShareComponent
import com.lorrenia.chatlib.chat.component.recording.SelfShareComponent
import com.lorrenia.chatlib.chat.component.relationship.OtherRelationshipComponent
import com.lorrenia.chatlib.chat.component.relationship.SelfRelationshipComponent
import com.lorrenia.chatlib.chat.component.sendstatus.ChatPageResendComponent
import com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2
import com.lorrenia.chatlib.chat.component.system.ChatFamilyJoinGuideComponent
import com.lorrenia.chatlib.chat.component.system.ChatFamilyNewerComponent
import com.lorrenia.chatlib.chat.component.system.ChatInfoComponent
import com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent
import com.lorrenia.chatlib.chat.component.system.ChatTimeComponent
import com.lorrenia.chatlib.chat.component.system.SelfComponent
import com.lorrenia.chatlib.chat.component.text.SelfTextCellComponent
import com.lorrenia.chatlib.chat.component.text.TextCellActionListener
import com.lorrenia.chatlib.chat.component.text.TextCellComponent
import com.lorrenia.chatlib.chat.component.text.TextCellListener
import com.lorrenia.chatlib.chat.component.voice.ChatVoiceCellComponent
import com.lorrenia.chatlib.chat.component.voice.SelfChatVoiceCellComponent
import com.lorrenia.chatlib.chat.intercept.ChatTypeListener
import com.lorrenia.chatlib.chat.intercept.MessageClickListener
import com.lorrenia.chatlib.chat.intercept.ResultCallback
import com.lorrenia.chatlib.connect.ConnectionStateComponent

/**
 * interceptInteraction, chatGiftInteraction and pageSource are nullable and are passed on without
 * checks, so every component that receives them must cope with null. pageSource defaults to an
 * empty string but can still be passed as null.
 */
class ChatMessageAdapter(
    keyboradInteraction: TextCellActionListener,
    interceptInteraction: ClickInterceptor?,
    textCellInteraction: TextCellListener,
    chatGiftInteraction: GiftActionListener?,
    cellInteraction: LongPressListener,
    resendInteraction: ChatTypeListener,
    giftResendInteraction: ResultCallback,
    familyNewerInteraction: MessageClickListener,
    pageSource: String? = ""
) : LegoAdapter() {
    init {
        // This Matrix trace entry mark pairs with the exit mark at the end of the block under the
        // same method id, so the tracer can time the whole registration. Both ids must stay equal.
        AppMethodBeat.i(139147)
        setDiffModelChanged(true)
        // The first seven components are built with no arguments, so they receive none of the
        // constructor's callbacks.
        register(ConnectionStateComponent())
        register(UserProfileComponent())
        register(GroupProfileComponent())
        register(ChatInfoComponent())
        register(UnreadTextCellComponent())
        register(ChatTimeComponent())
        register(FakeTextCellComponent())
        // keyboradInteraction is forwarded only to this notification component.
        register(ChatNotificationMessageComponent(keyboradInteraction))
        // From here on, other-party cells get cellInteraction for long presses. The self text cell
        // is an exception among the self cells: it gets only the intercept and text listeners, not
        // a resend callback.
        register(TextCellComponent(interceptInteraction, cellInteraction, textCellInteraction))
        register(SelfTextCellComponent(interceptInteraction, textCellInteraction))
        register(ChatImageCellComponent(interceptInteraction, cellInteraction))
        // Self image, voice and share cells get resendInteraction in place of the long-press
        // listener.
        register(SelfChatImageCellComponent(interceptInteraction, resendInteraction))
        register(SelfRelationshipComponent(interceptInteraction))
        register(OtherRelationshipComponent(interceptInteraction))
        register(ChatVoiceCellComponent(interceptInteraction, cellInteraction))
        register(SelfChatVoiceCellComponent(interceptInteraction, resendInteraction))
        register(RecordingShareComponent(interceptInteraction, cellInteraction))
        register(SelfShareComponent(interceptInteraction, resendInteraction, pageSource))
        register(ChatGiftComponent(interceptInteraction, cellInteraction, chatGiftInteraction))
        // The self gift cell takes giftResendInteraction instead of the general resendInteraction
        // used by the other self cells. It shares chatGiftInteraction with the other-party gift
        // cell.
        register(SelfChatGiftComponent(interceptInteraction, giftResendInteraction, chatGiftInteraction, pageSource))
        register(ShareCellComponent2(interceptInteraction, cellInteraction, pageSource))
        register(ChatPageResendComponent(interceptInteraction, resendInteraction, pageSource))
        register(ChatFamilyNewerComponent(interceptInteraction, familyNewerInteraction))
        // familyNewerInteraction is shared by this component and the family newer component above
        // it.
        register(SelfComponent(interceptInteraction, familyNewerInteraction))
        register(ChatActivityComponent(interceptInteraction, cellInteraction, pageSource))
        // Unlike the other self cells, the self activity cell receives the long-press listener
        // rather than a resend callback.
        register(SelfChatActivityComponent(interceptInteraction, cellInteraction, pageSource))
        register(ChatFamilyJoinGuideComponent())
        // The exit mark must use the same id as the entry mark above, or the trace of this block
        // will not match up.
        AppMethodBeat.o(139147)
    }
}
