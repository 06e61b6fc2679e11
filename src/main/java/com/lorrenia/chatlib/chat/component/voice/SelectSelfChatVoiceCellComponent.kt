/*
 * Renders the user's own voice message in a multi-select chat list. It reuses
 * ChatVoiceCellComponent.VoiceBaseViewHolder for the bubble, the progress bar and the countdown,
 * and adds a selection checkbox plus sending and failed indicators. createViewHolder inflates the
 * row and sets the check limit once. bindVoice then binds selection, bubble width, player
 * listeners, the play toggle, the tap handler and the send-status icons for each model. Unlike the
 * other-user cell, it has no avatar or unread dot and never marks a message read.
 */
package com.lorrenia.chatlib.chat.component.voice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.bindCheckLimit
import com.lorrenia.chatlib.chat.bindSelectMessage
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.chatlib.utils.ChatViewSizeUtils
import com.lorrenia.chatlib.voice.VoicePlayer
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.view.InterceptableCheckBox
import io.rong.imlib.model.Message

class SelectSelfChatVoiceCellComponent(private val selectMsgListener: MessageSelectionListener) : LegoComponent<SelectSelfChatVoiceCellComponent.ViewHolder, SelectSelfChatVoiceCellComponent.SelfVoiceItem>() {

    /**
     * Its progress handling comes from ChatVoiceCellComponent's base holder, not from the holder
     * declared in SelectChatVoiceCellComponent.
     */
    class ViewHolder(itemView: View) : ChatVoiceCellComponent.VoiceBaseViewHolder(itemView) {
        val loading: ProgressBar by bindView(R.id.loading)
        val fail: ImageView by bindView(R.id.fail)
        val cbCheckBox: InterceptableCheckBox by bindView(R.id.cbCheckBox)
    }

    class SelfVoiceItem : ChatVoiceCellComponent.VoiceCellModel()

    /**
     * A tap starts or resumes playback only when the model has a URI. With a null URI, a tap on a
     * non-playing bubble does nothing. A tap on a playing bubble pauses only if this voice is
     * current.
     */
    private fun bindVoiceClick(holder: ViewHolder, model: SelfVoiceItem) {
        AppMethodBeat.i(138893)
        holder.voiceContainer.setOnClickListener {
            AppMethodBeat.i(138875)
            if (!holder.playStatus.isChecked) {
                if (model.uri != null) {
                    if (!ChatMessageUtils.isCurrentVoice(model)) {
                        VoicePlayer.getInstance().play(model.uri)
                    } else {
                        // Resuming the current voice seeks to the position saved in the model
                        // first, so playback continues where the progress bar shows.
                        VoicePlayer.getInstance().seekTo(model.progress)
                        VoicePlayer.getInstance().resume()
                    }
                }
            } else {
                if (ChatMessageUtils.isCurrentVoice(model)) {
                    VoicePlayer.getInstance().pause()
                }
            }
            AppMethodBeat.o(138875)
        }
        AppMethodBeat.o(138893)
    }

    /**
     * Delegates holder creation to createViewHolder.
     */
    override fun d(parent: ViewGroup): SelectSelfChatVoiceCellComponent.ViewHolder {
        AppMethodBeat.i(138882)
        val holder = createViewHolder(parent)
        AppMethodBeat.o(138882)
        return holder
    }

    /**
     * The casts match the declared parameter types, so this just forwards to bindVoice.
     */
    override fun g(holder: SelectSelfChatVoiceCellComponent.ViewHolder, model: SelectSelfChatVoiceCellComponent.SelfVoiceItem) {
        AppMethodBeat.i(138891)
        bindVoice(holder as ViewHolder, model as SelfVoiceItem)
        AppMethodBeat.o(138891)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(138878)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_item_select_self_voice, parent, false)
        val holder = ViewHolder(view)

        holder.itemView.bindCheckLimit(holder.cbCheckBox, selectMsgListener)
        AppMethodBeat.o(138878)
        return holder
    }

    fun bindVoice(holder: ViewHolder, model: SelfVoiceItem) {
        AppMethodBeat.i(138888)
        // Selection is bound first, before the voice state, on every bind.
        holder.itemView.bindSelectMessage(holder.cbCheckBox, model, selectMsgListener)

        val params = holder.voiceContainer.layoutParams
        if (params != null) {
            params.width = ChatViewSizeUtils.voiceWidthFor(model.duration)
            holder.voiceContainer.requestLayout()
        }
        VoicePlayer.getInstance().addStateListener(model)
        // Registers the holder's progress listener and draws the current progress and countdown
        // through a posted update.
        holder.setVoiceProgress(model)
        holder.playStatus.isChecked = ChatMessageUtils.isCurrentVoicePlaying(model)
        // The toggle is not clickable, so taps fall through to voiceContainer and its state only
        // reflects playback.
        holder.playStatus.isClickable = false
        bindVoiceClick(holder, model)
        // SENDING shows only the spinner, FAILED shows only the fail icon, and any other status or
        // null hides both. Every branch sets both views, so a recycled holder never keeps the
        // previous message's indicators.
        val status = model.status
        if (status != null) {
            when (status) {
                Message.SentStatus.SENDING -> {
                    holder.loading.visibility = View.VISIBLE
                    holder.fail.visibility = View.GONE
                }
                Message.SentStatus.FAILED -> {
                    holder.loading.visibility = View.GONE
                    holder.fail.visibility = View.VISIBLE
                }
                else -> {
                    holder.loading.visibility = View.GONE
                    holder.fail.visibility = View.GONE
                }
            }
        } else {
            holder.loading.visibility = View.GONE
            holder.fail.visibility = View.GONE
        }
        AppMethodBeat.o(138888)
    }

    /**
     * The init block holds only trace calls and sets no state.
     */
    init {
        AppMethodBeat.i(138895)
        AppMethodBeat.o(138895)
    }
}
