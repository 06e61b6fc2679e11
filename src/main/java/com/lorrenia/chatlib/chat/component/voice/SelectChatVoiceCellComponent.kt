/*
 * Renders another user's voice message as a row in a multi-select chat list, with a selection
 * checkbox next to a playable voice bubble. createViewHolder inflates the row and sets up the
 * check limit once per holder. bindVoice then fills in the avatar, the remaining-time text, the
 * bubble width, the unread dot and the selection state for each model, and attaches the tap
 * handler. Playback goes through the shared VoicePlayer singleton. The bound model is registered
 * as a state listener. The holder registers a progress listener that writes position and duration
 * into its current model and redraws the bar and the countdown.
 */
package com.lorrenia.chatlib.chat.component.voice

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.bindCheckLimit
import com.lorrenia.chatlib.chat.bindSelectMessage
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.chatlib.utils.ChatViewSizeUtils
import com.lorrenia.chatlib.view.CheckableImageButton
import com.lorrenia.chatlib.voice.VoicePlayer
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.view.InterceptableCheckBox

class SelectChatVoiceCellComponent(private val selectMsgListener: MessageSelectionListener) : LegoComponent<SelectChatVoiceCellComponent.ViewHolder, SelectChatVoiceCellComponent.ChatVoiceItem>() {

    open class VoiceBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * VoicePlayer reports progress for whatever it is playing, so the listener acts only when
         * the player's URI equals this holder's model URI. This also keeps a recycled holder from
         * showing another message's progress.
         */
        private val mOnProgressUpdateListener: VoicePlayer.ProgressListener = object : VoicePlayer.ProgressListener {
            override fun onProgressChanged(progress: Long, duration: Long, bufferPercent: Float) {
                AppMethodBeat.i(138840)
                val uri = VoicePlayer.getInstance().getUriString()
                if (!TextUtils.isEmpty(uri) && mVoiceModel != null && uri == mVoiceModel?.uri.toString()) {
                    when (VoicePlayer.getInstance().getState()) {
                        // In states 21 and 23 the reported position is copied into the model. In
                        // states -1 and 31 progress resets to 0, so the countdown shows the full
                        // duration again. Any other state leaves the model unchanged.
                        21, 23 -> {
                            mVoiceModel?.progress = progress
                            mVoiceModel?.duration = duration
                            updateProgress()
                        }
                        -1, 31 -> {
                            mVoiceModel?.progress = 0
                            mVoiceModel?.duration = duration
                            updateProgress()
                        }
                    }
                }
                AppMethodBeat.o(138840)
            }
        }

        /**
         * Stays null until setVoiceProgress runs, and the listener ignores callbacks until then.
         */
        private var mVoiceModel: ChatVoiceCellComponent.VoiceModel? = null
        val voiceContainer: RelativeLayout by bindView(R.id.voice_container)
        val durationText: TextView by bindView(R.id.duration_text)
        val voiceProgress: ProgressBar by bindView(R.id.voice_progress)
        val playStatus: CheckableImageButton by bindView(R.id.play_status)

        private fun updateProgress() {
            AppMethodBeat.i(138866)
            // The update is posted so the widgets change on the view's thread. The model is read
            // when the post runs, so it uses whatever was bound last. For example, duration 12000
            // and progress 4500 give a bar max of 12000, a bar position of 4500 and
            // formatDuration(7500).
            voiceProgress.post {
                AppMethodBeat.i(138841)
                mVoiceModel?.run {
                    voiceProgress.max = duration.toInt()
                    voiceProgress.progress = progress.toInt()
                    durationText.text = ChatMessageUtils.formatDuration((duration - progress).toInt())
                }
                AppMethodBeat.o(138841)
            }
            AppMethodBeat.o(138866)
        }

        /**
         * Called on every bind. It swaps in the new model so the shared listener follows the
         * message this holder now shows.
         */
        fun setVoiceProgress(model: ChatVoiceCellComponent.VoiceModel) {
            AppMethodBeat.i(138864)
            mVoiceModel = model
            VoicePlayer.getInstance().addProgressListener(mOnProgressUpdateListener)
            updateProgress()
            AppMethodBeat.o(138864)
        }

    }

    open class VoiceViewHolder(itemView: View) : VoiceBaseViewHolder(itemView) {
        val img: AvatarView by bindView(R.id.avatar_view)
    }

    class ViewHolder(itemView: View) : VoiceViewHolder(itemView) {
        val cbCheckBox: InterceptableCheckBox by bindView(R.id.cbCheckBox)
        val unReadPoint: View by bindView(R.id.point)
    }

    class ChatVoiceItem : ChatVoiceCellComponent.VoiceCellModel()

    /**
     * When the toggle is unchecked, a tap marks the message read. It then starts this URI fresh if
     * another voice is current, or seeks to the saved progress and resumes if this voice is
     * current. When the toggle is checked, it pauses, but only if this voice is the one the player
     * holds.
     */
    fun bindVoiceClick(holder: ViewHolder, model: ChatVoiceItem) {
        AppMethodBeat.i(138876)
        holder.voiceContainer.setOnClickListener {
            AppMethodBeat.i(138858)
            if (!holder.playStatus.isChecked) {
                model.markAsRead(true)
                if (!ChatMessageUtils.isCurrentVoice(model)) {
                    VoicePlayer.getInstance().play(model.uri)
                } else {
                    VoicePlayer.getInstance().seekTo(model.progress)
                    VoicePlayer.getInstance().resume()
                }
            } else {
                if (ChatMessageUtils.isCurrentVoice(model)) {
                    VoicePlayer.getInstance().pause()
                }
            }
            AppMethodBeat.o(138858)
        }
        AppMethodBeat.o(138876)
    }

    /**
     * Delegates holder creation to createViewHolder.
     */
    override fun d(parent: ViewGroup): SelectChatVoiceCellComponent.ViewHolder {
        AppMethodBeat.i(138863)
        val holder = createViewHolder(parent)
        AppMethodBeat.o(138863)
        return holder
    }

    /**
     * The casts match the declared parameter types, so this just forwards to bindVoice.
     */
    override fun g(holder: SelectChatVoiceCellComponent.ViewHolder, model: SelectChatVoiceCellComponent.ChatVoiceItem) {
        AppMethodBeat.i(138873)
        bindVoice(holder as ViewHolder, model as ChatVoiceItem)
        AppMethodBeat.o(138873)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(138860)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_item_select_voice, parent, false)
        val holder = ViewHolder(view)
        holder.img.setBorder(R.color.avatar_border, 0.5f)
        // Runs once at creation rather than on each bind, because it depends only on the holder's
        // own views and the listener.
        holder.itemView.bindCheckLimit(holder.cbCheckBox, selectMsgListener)
        AppMethodBeat.o(138860)
        return holder
    }

    fun bindVoice(holder: ViewHolder, model: ChatVoiceItem) {
        AppMethodBeat.i(138870)
        holder.img.setAvatarUrl(model.userAvatar)
        // Shows the remaining time, duration minus saved progress, before any progress callback
        // arrives.
        holder.durationText.text = ChatMessageUtils.formatDuration((model.duration - model.progress).toInt())

        val params = holder.voiceContainer.layoutParams
        // The width is sized from the voice duration, and the step is skipped when the container
        // has no layout params.
        if (params != null) {
            params.width = ChatViewSizeUtils.voiceWidthFor(model.duration)
            holder.voiceContainer.requestLayout()
        }
        VoicePlayer.getInstance().addStateListener(model)
        holder.setVoiceProgress(model)
        // setVoiceProgress draws through a posted runnable, so the bar is also set here directly
        // to avoid one frame of stale values from a recycled holder.
        holder.voiceProgress.max = model.duration.toInt()
        holder.voiceProgress.progress = model.progress.toInt()
        holder.playStatus.isChecked = ChatMessageUtils.isCurrentVoicePlaying(model)
        // The toggle doesn't take taps itself, so taps reach voiceContainer's click listener and
        // the checked state only mirrors playback.
        holder.playStatus.isClickable = false

        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows lay out the
        // same.
        holder.unReadPoint.visibility = if (model.read) View.INVISIBLE else View.VISIBLE

        holder.itemView.bindSelectMessage(holder.cbCheckBox, model, selectMsgListener)
        bindVoiceClick(holder, model)
        AppMethodBeat.o(138870)
    }

    /**
     * The init block holds only trace calls and sets no state.
     */
    init {
        AppMethodBeat.i(138880)
        AppMethodBeat.o(138880)
    }
}
