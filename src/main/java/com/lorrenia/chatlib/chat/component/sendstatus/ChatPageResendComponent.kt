/*
 * Renders a self-sent share message as a chat list cell and handles taps on it. createViewHolder
 * inflates the layout and attaches the click listeners once per holder. bindModel runs on every
 * bind and stores per-item values (message id, action link, owner id) as view tags, which those
 * listeners read when a tap happens. Binding covers sender info, the share card, the optional
 * bottom button, send-status indicators and top margins that depend on the conversation type. Link
 * taps go to the optional click interceptor first and otherwise open the link with shareSource
 * appended.
 */
package com.lorrenia.chatlib.chat.component.sendstatus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.viewholder.SelfShareViewHolder
import com.lorrenia.chatlib.chat.intercept.ChatTypeListener
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.glidesdk.GlideHelper
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * resendListener receives the stored message id when the failure indicator is tapped. shareSource
 * is appended to every link opened from this cell and may be null.
 */
class ChatPageResendComponent(
    clickInterceptor: ClickInterceptor?,
    private val resendListener: ChatTypeListener?,
    private val shareSource: String?
) : BaseCellComponent<SelfShareViewHolder, ChatPageResendComponent.SelfShareModel>(clickInterceptor) {

    @Suppress("MemberVisibilityCanBePrivate")
    class SelfShareModel : ShareCellComponent2.ShareModel()

    /**
     * Delegates to createViewHolder, so holder construction lives in one place.
     */
    override fun newViewHolder(parent: ViewGroup): SelfShareViewHolder {
        return createViewHolder(parent)
    }

    /**
     * Delegates binding to bindModel.
     */
    override fun g(holder: SelfShareViewHolder, item: ChatPageResendComponent.SelfShareModel) {
        bindModel(holder, item)
    }

    override fun createViewHolder(parent: ViewGroup): SelfShareViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.n0, parent, false)

        // Listeners attached below stay with the holder across recycling, so they read the current
        // item's data from view tags rather than capturing a model.
        val holder: SelfShareViewHolder = SelfShareViewHolder(view)

        // bindModel stores model.messageId under the R.id.v2 key. If no tag is set yet, the tap
        // does nothing, and the cast below expects that value to be an Int.
        holder.fail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The tag holds the id of the message to resend
                v.getTag(R.id.v2)?.let {
                    resendListener?.onChatTypeChanged(it as Int)
                }

            }
        })

        holder.bottomBtn.setOnClickListener(BottomButtonClickListener(holder))

        holder.msgContainer.setOnClickListener(MessageContainerClickListener(holder))

        // The avatar and the nickname share singleton listeners because each view's own tag
        // carries the owner id they need.
        holder.msgAvatar.setOnClickListener(AvatarClickListener)
        holder.msgNick.setOnClickListener(NickClickListener)

        holder.msgAvatar.setBorder(R.color.d, 0.5F)

        return holder
    }

    /**
     * Every view state is set on both branches, shown and hidden, because a recycled holder keeps
     * whatever the previous item left on it.
     */
    fun bindModel(holder: SelfShareViewHolder, model: SelfShareModel) {

        super.bindCell(holder, model)

        // Tags are refreshed on each bind so the listeners from createViewHolder act on this item,
        // not on the one the holder showed before.
        holder.fail.setTag(R.id.v2, model.messageId)
        holder.bottomBtn.setTag(model.actionLink)
        holder.msgContainer.setTag(model.actionLink)

        holder.msgAvatar.setTag(model.ownerId)
        holder.msgNick.setTag(model.ownerId)

        bindSenderInfo(holder, model)
        bindContent(holder, model)

        if (model.showButton) {
            holder.bottomBtn.visibility = View.VISIBLE
            holder.bottomBtn.text = model.actionButtonName
        } else {
            holder.bottomBtn.visibility = View.GONE
        }

        // SENDING shows only the loading indicator and FAILED shows only the fail indicator. Any
        // other status hides both.
        when (model.status) {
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

        // Any conversation type other than PRIVATE gets a 3dp top margin on img and 5dp on
        // msgContainer; a private chat gets 0 for both.
        holder.img.setTopMargin(if (model.conversationType != Conversation.ConversationType.PRIVATE) ResourceUtils.dp(
            3) else 0)

        holder.msgContainer.setTopMargin(if (model.conversationType != Conversation.ConversationType.PRIVATE) ResourceUtils.dp(
            5)
        else 0)

    }

    /**
     * Avatar and nickname are hidden independently when their value is null or empty, so a cell
     * may show either, both or neither.
     */
    private fun bindSenderInfo(holder: SelfShareViewHolder, item: SelfShareModel) {
        if (item.ownerAvatar.isNullOrEmpty()) {
            holder.msgAvatar.visibility = View.GONE
        } else {
            holder.msgAvatar.visibility = View.VISIBLE
            holder.msgAvatar.setAvatarUrl(item.ownerAvatar)
        }

        if (item.ownerName.isNullOrEmpty()) {
            holder.msgNick.visibility = View.GONE
        } else {
            holder.msgNick.visibility = View.VISIBLE
            holder.msgNick.text = item.ownerName
        }
    }

    /**
     * Without a cover image, the description may take 3 lines and the title is hidden even if
     * shareTitle is set. With an image, the description is trimmed to 2 lines to leave room for
     * the cover and title.
     */
    private fun bindContent(holder: SelfShareViewHolder, item: SelfShareModel) {
        if (item.shareImageUrl.isNullOrEmpty()) {
            holder.msgCover.visibility = View.GONE
            holder.msgDescription.setTrimLines(3)
            holder.msgTitle.visibility = View.GONE
        } else {
            holder.msgDescription.setTrimLines(2)
            holder.msgCover.visibility = View.VISIBLE
            // The placeholder shows until the cover loads, and dontAnimate skips the transition,
            // so recycled cells swap images without a fade.
            GlideHelper.withView(holder.msgCover)
                .load(item.shareImageUrl)
                .placeholder(R.drawable.w)
                .dontAnimate()
                .into(holder.msgCover)
            if (item.shareTitle.isNullOrEmpty()) {
                holder.msgTitle.visibility = View.GONE
            } else {
                holder.msgTitle.text = item.shareTitle
                holder.msgTitle.visibility = View.VISIBLE
            }
        }

        if (item.shareDesc.isNullOrEmpty()) {
            holder.msgDescription.visibility = View.GONE
        } else {
            holder.msgDescription.visibility = View.VISIBLE
            // The formatted description is built once and cached on the model
            if (item.description == null) {
                item.description = ChatMessageUtils.buildNoticeText(holder.itemView.context,
                    item.shareDesc)
            }
            holder.msgDescription.text = item.description
        }

        // Maps featuresIconType to a centre badge. Both null and any unrecognised string hide the
        // badge and clear its bitmap, so a recycled holder never keeps the previous item's icon.
        when (item.featuresIconType) {
            null -> {
                holder.ivCenterIcon.visibility = View.GONE
                holder.ivCenterIcon.setImageBitmap(null)
            }
            "ktv" -> {
                holder.ivCenterIcon.visibility = View.VISIBLE
                holder.ivCenterIcon.setImageResource(R.drawable.t)
            }
            "vocal" -> {
                holder.ivCenterIcon.visibility = View.VISIBLE
                holder.ivCenterIcon.setImageResource(R.drawable.v)
            }
            "play" -> {
                holder.ivCenterIcon.visibility = View.VISIBLE
                holder.ivCenterIcon.setImageResource(R.drawable.H)
            }
            "live" -> {
                holder.ivCenterIcon.visibility = View.VISIBLE
                holder.ivCenterIcon.setImageResource(R.drawable.u)
            }
            else -> {
                holder.ivCenterIcon.visibility = View.GONE
                holder.ivCenterIcon.setImageBitmap(null)
            }
        }

    }

    /**
     * Keeps the holder so the interceptor receives holder.item, the model bound at the moment of
     * the tap.
     */
    inner class BottomButtonClickListener(private val holder: SelfShareViewHolder) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val tag = v.getTag()
            // The tag is model.actionLink. When that link is null the view has no String tag and
            // the tap is ignored.
            if (tag is String) {
                // The open step is wrapped in a lambda so the interceptor can run it later or
                // itself.
                val openAction: () -> Unit = {
                    LinkRouter.openUrl(v.context, DeepLinkUtils.appendPlayDataSource(tag, shareSource))
                }
                // Open the link directly unless the interceptor consumes the click
                if (clickInterceptor?.interceptClick(v, holder.item, openAction) != true) {
                    openAction()
                }
            }
        }
    }

    /**
     * Follows the same flow as BottomButtonClickListener, for taps on the message body.
     */
    inner class MessageContainerClickListener(private val holder: SelfShareViewHolder) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val tag = v.getTag()
            if (tag is String) {
                val openAction: () -> Unit = {
                    LinkRouter.openUrl(v.context, DeepLinkUtils.appendPlayDataSource(tag, shareSource))
                }
                // Open the link directly unless the interceptor consumes the click
                if (clickInterceptor?.interceptClick(v, holder.item, openAction) != true) {
                    openAction()
                }
            }
        }
    }

    /**
     * Opens the profile for the owner id that bindModel stored as the tag; taps are ignored when
     * the tag is not a String.
     */
    object AvatarClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (v.getTag() is String) {
                ChatMessageUtils.openUserProfile(v.context, v.tag as String)
            }
        }
    }

    /**
     * Same behaviour as AvatarClickListener, for the nickname view.
     */
    object NickClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (v.getTag() is String) {
                ChatMessageUtils.openUserProfile(v.context, v.tag as String)
            }
        }
    }

}
