/*
 * Renders a chat cell for a recording share sent by the local user, wiring click handlers once per
 * holder in createHolder and refreshing views and tags on every bindModel. Binding writes the
 * message id, recording id and sender id into view tags, and the listeners read those tags at
 * click time, so one listener keeps working as a holder is reused for other messages.
 * Bottom-button and container clicks build an action and first offer it to the optional click
 * interceptor. The action runs directly only when there is no interceptor or it returns false.
 */
package com.lorrenia.chatlib.chat.component.recording

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.viewholder.SelfShareViewHolder
import com.lorrenia.chatlib.chat.intercept.ChatTypeListener
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.glidesdk.GlideHelper
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 *
 * 录音分享: 自己(发出方)
 */
class SelfShareComponent(
    clickInterceptor: ClickInterceptor?,
    private val callback: ChatTypeListener?,
    private val url: String?
) :
    BaseCellComponent<SelfShareViewHolder,
        SelfShareComponent.SelfShareModel>(clickInterceptor) {

    /**
     * Adds nothing to the shared recording model; it exists as the model type parameter of this
     * component.
     */
    class SelfShareModel : RecordingShareComponent.ShareRecordingModel()

    override fun newViewHolder(group: ViewGroup): SelfShareViewHolder {
        return createHolder(group)
    }

    fun createHolder(group: ViewGroup): SelfShareViewHolder {
        // attachToRoot is false, so the view is returned unattached and the group only supplies
        // layout params.
        val view = LayoutInflater.from(group.context).inflate(R.layout.n0, group, false)
        return SelfShareViewHolder(view).apply {
            // Listeners are set once per holder, not per bind, so they must read state from tags
            // and holder.item rather than capture a model.
            bottomBtn.setOnClickListener(BottomButtonClickListener(this))
            msgContainer.setOnClickListener(MsgContainerClickListener(this))
            msgAvatar.setOnClickListener(AvatarClickListener)
            msgNick.setOnClickListener(NickClickListener)

            ivCenterIcon.setImageResource(R.drawable.H)
            msgAvatar.setBorder(R.color.d, 0.5F)

            fail.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The tag is written in bindModel; if it is still null the click does nothing,
                    // and a non-Int tag would fail the cast.
                    val messageId = view.getTag(R.id.v2)
                    if (messageId != null) {
                        callback?.onChatTypeChanged(messageId as Int)
                    }
                }
            })
        }
    }

    /**
     * Delegates to bindModel, which holds all binding logic.
     */
    override fun g(holder: SelfShareViewHolder, item: SelfShareModel) {
        bindModel(holder, item)
    }

    fun bindModel(holder: SelfShareViewHolder, model: SelfShareModel) {
        // Base cell binding runs first, then the share-specific views are filled in.
        super.bindCell(holder, model)

        val context = holder.itemView.context ?: return
        holder.apply {
            // Tags are rewritten on every bind because holders are reused; a stale tag would route
            // a click to the previous message.
            fail.setTag(R.id.v2, model.messageId)

            msgContainer.tag = model.recordingId
            msgAvatar.tag = model.senderId
            msgNick.tag = model.senderId

            msgAvatar.setAvatarUrl(model.avatarUrl)
            msgNick.text = model.nickName

            // When isContextAlive is false the cover load is skipped entirely.
            if (context.isContextAlive) {
                GlideHelper.with(context)
                    .load(model.coverUrl)
                    .dontAnimate()
                    .into(msgCover)
            }
            msgTitle.text = model.title
            if (model.description.isNullOrEmpty()) {
                msgDescription.visibility = View.GONE
            } else {
                msgDescription.visibility = View.VISIBLE
                // The formatted span is cached on the model, so buildNoticeText runs once per
                // model rather than on every bind.
                if (model.descriptionSpan == null) {
                    model.descriptionSpan =
                        ChatMessageUtils.buildNoticeText(itemView.context, model.description)
                }
                msgDescription.text = model.descriptionSpan
            }

            if (model.bottomText.isNullOrEmpty()) {
                bottomBtn.visibility = View.GONE
                // Clearing the tag makes the listener's as? String cast yield null, so a hidden
                // button cannot open a stale recording.
                bottomBtn.tag = null
            } else {
                bottomBtn.visibility = View.VISIBLE
                bottomBtn.text = model.bottomText
                bottomBtn.tag = model.recordingId
            }
            // SENDING shows only the spinner, FAILED only the fail icon, and any other status
            // hides both.
            when (model.status) {
                Message.SentStatus.SENDING -> {
                    loading.visibility = View.VISIBLE
                    fail.visibility = View.GONE
                }

                Message.SentStatus.FAILED -> {
                    loading.visibility = View.GONE
                    fail.visibility = View.VISIBLE
                }
                else -> {
                    loading.visibility = View.GONE
                    fail.visibility = View.GONE
                }
            }
            // Private conversations get no top offset; any other type gets 3dp on img and 5dp on
            // the container.
            img.setTopMargin(if (model.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(3))
            msgContainer.setTopMargin(if (model.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(5))
        }
    }

    /**
     * Stateless and shared by all holders; a null or non-String sender tag is ignored.
     */
    object AvatarClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            (view.tag as? String)?.let {
                ChatMessageUtils.openUserProfile(view.context, it)
            }
        }
    }

    object NickClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            (view.tag as? String)?.let {
                ChatMessageUtils.openUserProfile(view.context, it)
            }
        }
    }

    /**
     * Inner so it can reach the component's clickInterceptor; holder.item is read at click time,
     * so it reflects the latest bind.
     */
    inner class BottomButtonClickListener(private val holder: SelfShareViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            (view.tag as? String)?.let { recordingId ->
                val action: () -> Unit = { ChatMessageUtils.openRecordingDetail(view.context, recordingId) }
                // A null interceptor yields false, so the action runs directly.
                val intercepted =
                    this@SelfShareComponent.clickInterceptor?.interceptClick(view, holder.item, action) ?: false
                if (!intercepted) {
                    action()
                }
            }

        }
    }

    /**
     * Opens the play-recording link for the tagged id, with the component's url appended as the
     * play data source.
     */
    inner class MsgContainerClickListener(private val holder: SelfShareViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            (view.tag as? String)?.let { recordingId ->
                val action: () -> Unit = {
                    val link =
                        DeepLinkUtils.appendPlayDataSource(DeepLinkUtils.getPlayRecordingUrl(recordingId), url)
                    LinkRouter.openUrl(view.context, link)
                }
                val intercepted =
                    this@SelfShareComponent.clickInterceptor?.interceptClick(view, holder.item, action) ?: false
                if (!intercepted) {
                    action()
                }
            }
        }
    }

}
