/*
 * Renders a voice-message row in a chat list and drives playback from taps on it. The component
 * inflates and binds the holder, and also registers the row's model as a player state listener and
 * the holder as a progress listener. The VoicePlayer singleton then pushes state changes into the
 * model, which republishes it on RxEventBus, and pushes progress into the holder, which redraws
 * its bar and remaining time. A tap on the voice area pauses, resumes at the stored progress, or
 * starts a new uri, optionally routed through a click interceptor first.
 */
package com.lorrenia.chatlib.chat.component.voice

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.base.LongPressListener
import com.lorrenia.chatlib.chat.model.SelectMessageModel
import com.lorrenia.chatlib.event.MessageWrapper
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.chatlib.utils.ChatViewSizeUtils
import com.lorrenia.chatlib.view.CheckableImageButton
import com.lorrenia.chatlib.voice.VoicePlayer
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.content.AudioContentEntity
import com.lorrenia.quasato.player.Player
import io.rong.imlib.model.Conversation

class ChatVoiceCellComponent(clickInterceptor: ClickInterceptor?, longPressListener: LongPressListener?) : ChatBaseComponent<ChatVoiceCellComponent.ViewHolder, ChatVoiceCellComponent.VoiceCellModel>(clickInterceptor, longPressListener) {
    /**
     * Delegates to createViewHolder, so both entry points produce identically configured holders.
     */
    public override fun newViewHolder(group: ViewGroup): ViewHolder {
        return createViewHolder(group)
    }

    override fun createViewHolder(group: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(group.context).inflate(R.layout.item_chat_voice, group, false)
        val holder = ViewHolder(itemView)
        holder.img.setBorder(R.color.avatar_border, 0.5f)
        // One shared listener serves every holder; it reads the sender id per view from the tag
        // set in onBindViewHolder.
        holder.img.setOnClickListener(SenderClickListener)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VoiceCellModel) {
        super.bindChatCell(holder, item)
        holder.img.setTag(R.id.tag_sender_im_id, item.senderIMId)
        holder.img.setAvatarUrl(item.userAvatar)
        // Shows time left rather than total, e.g. duration 10000 and progress 4000 pass 6000 to
        // formatDuration.
        holder.durationText.text = ChatMessageUtils.formatDuration((item.duration - item.progress).toInt())
        // Private conversations get no avatar offset and a 3dp voice offset; other types get 3dp
        // and 5dp.
        holder.img.setTopMargin(if (item.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dp2px(3))
        holder.parentVoiceContainer.setTopMargin(if (item.conversationType == Conversation.ConversationType.PRIVATE) ResourceUtils.dp2px(3) else ResourceUtils.dp2px(5))
        holder.voiceContainer.setWidth(ChatViewSizeUtils.getVoiceWidth(item.duration))
        // The model itself receives player state changes, so its playState and progress stay
        // current even while scrolled away.
        VoicePlayer.getInstance().addStateListener(item)
        // Must run before the bar is set below, since it binds this model as the holder's progress
        // source.
        holder.setVoiceProgress(item)
        holder.voiceProgress.max = item.duration.toInt()
        holder.voiceProgress.progress = item.progress.toInt()
        holder.playStatus.isChecked = ChatMessageUtils.isCurrentVoicePlaying(item)
        // The button only reflects state; taps are handled by voiceContainer's listener.
        holder.playStatus.isClickable = false
        holder.unReadPoint.visibility = if (item.read) View.INVISIBLE else View.VISIBLE
        bindClickListener(holder, item)
    }

    private object SenderClickListener : View.OnClickListener {
        public override fun onClick(v: View) {
            val tag = v.getTag(R.id.tag_sender_im_id)
            if (tag != null) {
                // The cast assumes the tag was stored as a String, as onBindViewHolder does with
                // senderIMId.
                ChatMessageUtils.openChatWithImId(v.context, tag as String)
            }
        }
    }

    fun bindClickListener(holder: ViewHolder, item: VoiceCellModel) {
        holder.voiceContainer.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                val realClick: () -> Unit = {
                    if (holder.playStatus.isChecked) {
                        if (ChatMessageUtils.isCurrentVoice(item)) {
                            VoicePlayer.getInstance().pause()
                        }
                    } else {
                        item.markAsRead(true)
                        // A different voice starts from the beginning via play; the same voice
                        // resumes from the progress saved in the model.
                        if (!ChatMessageUtils.isCurrentVoice(item)) {
                            VoicePlayer.getInstance().play(item.uri)
                        } else {
                            VoicePlayer.getInstance().seekTo(item.progress)
                            VoicePlayer.getInstance().resume()
                        }
                    }
                }
                val interceptor = clickInterceptor
                if (interceptor != null) {
                    // realClick runs here only when interceptClick returns false; the lambda is
                    // handed over as well so the interceptor has access to it.
                    if (!interceptor.interceptClick(v, holder.item, realClick)) {
                        realClick()
                    }
                } else {
                    realClick()
                }
            }
        })
    }

    /**
     * Holds playback data for one voice message and listens to the player, so every row model
     * tracks its own play state.
     */
    open class VoiceModel : SelectMessageModel(), Player.StateChangeListener {
        @JvmField
        var uri: Uri? = null
        @JvmField
        var progress: Long = 0L
        @JvmField
        var playState: Int = 0
        @JvmField
        var read: Boolean = false
        @JvmField
        var duration: Long = 0L
        @JvmField
        var message: MissiveEntity? = null

        public override fun onStateChanged(mp: Player, state: Int) {
            // Only the voice the player is currently on records the new state; others fall back as
            // below.
            if (ChatMessageUtils.isCurrentVoice(this)) {
                Logger.verboseTagged("ChatVoice", "onStateChanged, state=" + state)
                playState = state
                // States -1 and 31 clear progress, so the next bind shows the full duration again.
                if (state == -1 || state == 31) {
                    progress = 0L
                }
                postUpdate()
            } else if (playState != 0) {
                // Not the voice being played any more: fall back to state 0
                playState = 0
                postUpdate()
            }
        }

        fun markAsRead(removeFromListener: Boolean) {
            // The flag takes the argument's value, while the message entity is marked read
            // regardless.
            read = removeFromListener
            val entity = message
            if (entity != null) {
                entity.readStatus.setRead(true)
                // A missing id is passed as 0L; errors from the returned stream are swallowed by
                // subscribeQuietly.
                SelfChatHelper.getInstance().checkSessionStatus(entity.id ?: 0L).subscribeQuietly()
            }
        }

        private fun postUpdate() {
            // Bound views pick up the change via the event bus rather than being touched directly.
            RxEventBus.getInstance().post(MessageWrapper(this))
        }

        override fun update(model: MissiveEntity?) {
            super.update(model)
            val content = model?.content
            if (content is AudioContentEntity && model != null) {
                // Content duration is scaled by 1000, e.g. 5 becomes 5000, matching the player's
                // progress values.
                duration = content.duration * 1000L
                uri = try {
                    val validPath = content.localUrl?.substringAfter("file://")
                    val localUri = java.io.File(validPath)
                    // A downloaded local file is preferred; otherwise the remote mediaUrl is used.
                    if (localUri.exists()) {
                        Uri.fromFile(localUri)
                    } else {
                        Uri.parse(content.mediaUrl)
                    }
                } catch (t: Exception) {
                    Uri.parse(content.mediaUrl)
                }
                read = model.readStatus.isRead()
                message = model
            }
        }
    }

    public open class VoiceCellModel : VoiceModel() {
        /**
         * The row's key: the message id as update last set it.
         */
        @JvmField
        var position: Int = messageId

        override fun update(model: MissiveEntity?) {
            super.update(model)
            // Refreshed after super.update, because the initializer captured messageId before any
            // update ran.
            position = messageId
        }
    }

    open class VoiceBaseViewHolder(itemView: View) : ChatBaseComponent.ChatBaseHolder(itemView) {
        val durationText: TextView by bindView(R.id.duration_text)
        val parentVoiceContainer: LinearLayout by bindView(R.id.parent_voice_container)
        val voiceContainer: RelativeLayout by bindView(R.id.voice_container)
        val playStatus: CheckableImageButton by bindView(R.id.play_status)
        val voiceProgress: ProgressBar by bindView(R.id.voice_progress)

        /**
         * The model this holder currently shows; progress callbacks write into it and
         * updateProgress reads from it.
         */
        private var mVoiceModel: VoiceModel? = null

        private val mOnProgressUpdateListener = object : VoicePlayer.ProgressListener {
            public override fun onProgressChanged(current: Long, duration: Long, buffer: Float) {
                Logger.verboseTagged("ChatVoice", "onProgressUpdate, state=" + VoicePlayer.getInstance().getState() + ", current = " + current + ", duration = " + duration + ", buffer = " + buffer + "")
                val voiceUri = VoicePlayer.getInstance().getUriString()
                // Every bound holder gets progress callbacks, so only the one whose uri matches
                // the player's current uri reacts.
                if (!TextUtils.isEmpty(voiceUri) && mVoiceModel != null && voiceUri == mVoiceModel?.uri.toString()) {
                    when (VoicePlayer.getInstance().getState()) {
                        -1, 31 -> {
                            mVoiceModel?.progress = 0
                            mVoiceModel?.duration = duration
                            updateProgress()
                        }
                        // Only these states advance progress; any other state leaves the model and
                        // view unchanged.
                        21, 23 -> {
                            mVoiceModel?.progress = current
                            mVoiceModel?.duration = duration
                            updateProgress()
                        }
                    }
                }
            }
        }

        private fun updateProgress() {
            // Posting defers the redraw to the view's queue, and the model is read when it runs,
            // so a rebind in between draws the newer model.
            voiceProgress.post {
                val model = mVoiceModel
                if (model != null) {
                    voiceProgress.max = model.duration.toInt()
                    voiceProgress.progress = model.progress.toInt()
                    durationText.text = ChatMessageUtils.formatDuration((model.duration - model.progress).toInt())
                }
            }
        }

        public override fun getContentView(): View {
            return voiceContentView
        }

        val voiceContentView: RelativeLayout
            get() = voiceContainer

        fun setVoiceProgress(model: VoiceModel) {
            mVoiceModel = model
            // Registered on every bind; removal of this listener is not handled here.
            VoicePlayer.getInstance().addProgressListener(mOnProgressUpdateListener)
            updateProgress()
        }
    }

    class ViewHolder(itemView: View) : VoiceBaseViewHolder(itemView) {
        /**
         * Only this subclass has the unread dot, which onBindViewHolder shows while the model is
         * unread.
         */
        val unReadPoint: View by bindView(R.id.unread_point)
    }
}
