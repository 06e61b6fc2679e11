/*
 * Renders the user's own voice message as one chat list row. Inflation wires the failure icon
 * once; binding then sets margins, bubble width, play state and the sending or failed indicators
 * for the current model. The message id travels from bind to click through a view tag on the
 * failure icon, so one listener serves whichever message a recycled holder shows. Binding
 * registers the model with the shared VoicePlayer, and taps on the bubble drive that same player
 * to play, resume or pause, optionally through the click interceptor.
 */
package com.lorrenia.chatlib.chat.component.voice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.intercept.ChatTypeListener
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.chatlib.utils.ChatViewSizeUtils
import com.lorrenia.chatlib.voice.VoicePlayer
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.framework.utils.view.setWidth
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class SelfChatVoiceCellComponent(
    clickInterceptor: ClickInterceptor?,
    private val callback: ChatTypeListener?
) : BaseCellComponent<SelfChatVoiceCellComponent.ViewHolder, SelfChatVoiceCellComponent.VoiceCellModel>(clickInterceptor) {

    override fun newViewHolder(parent: ViewGroup): ViewHolder {
        return inflateViewHolder(parent)
    }

    /**
     * The failure icon's listener is attached only here, once per holder; it reads the id that
     * bindVoiceModel rewrites on every bind, so it never keeps a stale message.
     */
    fun inflateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.chat_item_voice_self, viewGroup, false)
        val holder = ViewHolder(view)
        holder.fail.setOnClickListener {
            val messageId = it.getTag(R.id.tag_message_id) // 消息ID
            // A null tag reports nothing; otherwise the tagged id goes to the callback.
            messageId?.let { id -> callback?.onChatTypeChanged(id as Int) }
        }
        return holder
    }

    override fun g(holder: SelfChatVoiceCellComponent.ViewHolder, model: SelfChatVoiceCellComponent.VoiceCellModel) {
        bindVoiceModel(holder, model)
    }

    fun bindVoiceModel(viewHolder: ViewHolder, model: VoiceCellModel) {
        super.bindCell(viewHolder, model)
        viewHolder.fail.setTag(R.id.tag_message_id, model.messageId)
        // Private chats get a 0dp avatar offset and a 3dp bubble offset; every other conversation
        // type gets 3dp and 5dp.
        viewHolder.img.setTopMargin(
            if (model.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(
                3
            )
        )
        viewHolder.voiceContainer.setTopMargin(
            if (model.conversationType == Conversation.ConversationType.PRIVATE)
                ResourceUtils.dpToPx(3)
            else ResourceUtils.dpToPx(5)
        )
        // Bubble width is derived from the voice duration by ChatViewSizeUtils, so longer clips
        // get wider bubbles.
        viewHolder.voiceContainer.setWidth(ChatViewSizeUtils.getVoiceWidth(model.duration))
        // The model is handed to the shared player as a state listener on every bind.
        VoicePlayer.getInstance().addStateListener(model)
        viewHolder.setVoiceProgress(model)
        // The checked state mirrors whether this model's voice is the one now playing.
        // Non-clickable, so only code changes it, and bindVoiceClick reads it as the current play
        // state.
        viewHolder.playStatus.isChecked = ChatMessageUtils.isCurrentVoicePlaying(model)
        viewHolder.playStatus.isClickable = false
        bindVoiceClick(viewHolder, model)
        // Each branch sets both views, because a recycled holder keeps whatever visibility the
        // previous message left: SENDING shows only the spinner, FAILED only the failure icon, any
        // other status neither.
        when (model.status) {
            Message.SentStatus.SENDING -> {
                viewHolder.loading.visibility = View.VISIBLE
                viewHolder.fail.visibility = View.GONE
            }
            Message.SentStatus.FAILED -> {
                viewHolder.loading.visibility = View.GONE
                viewHolder.fail.visibility = View.VISIBLE
            }
            else -> {
                viewHolder.loading.visibility = View.GONE
                viewHolder.fail.visibility = View.GONE
            }
        }
    }


    /**
     * Unchecked means start or resume: a different voice plays from the start of model.uri, the
     * current voice seeks to model.progress and resumes, and a null uri does nothing. Checked
     * pauses, but only when this model is the current voice.
     */
    private fun bindVoiceClick(holder: ViewHolder, model: VoiceCellModel) {
        holder.voiceContainer.setOnClickListener { v ->
            val action = {
                if (!holder.playStatus.isChecked) {
                    if (model.uri != null) {
                        if (!ChatMessageUtils.isCurrentVoice(model)) {
                            VoicePlayer.getInstance().play(model.uri)
                        } else {
                            VoicePlayer.getInstance().seekTo(model.progress)
                            VoicePlayer.getInstance().resume()
                        }
                    }
                } else {
                    if (ChatMessageUtils.isCurrentVoice(model)) {
                        VoicePlayer.getInstance().pause()
                    }
                }
            }
            // 未被拦截时直接执行点击操作
            clickInterceptor
                ?.let {
                    if (!it.interceptClick(v, holder.item, action)) action()
                } ?: action()
        }
    }

    /**
     * Adds nothing to the base voice model.
     */
    class VoiceCellModel : ChatVoiceCellComponent.VoiceCellModel()

    /**
     * Extends the shared voice holder with the send-state views that only outgoing messages show.
     */
    class ViewHolder(itemView: View) : ChatVoiceCellComponent.VoiceBaseViewHolder(itemView) {

        val fail: ImageView by bindView(R.id.iv_fail)

        val loading: ProgressBar by bindView(R.id.pb_loading)

    }

}
