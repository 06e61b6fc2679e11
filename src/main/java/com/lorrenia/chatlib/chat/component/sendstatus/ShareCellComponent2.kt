/*
 * Renders a shared-post chat message and routes taps on its parts. When a holder is created, the
 * component inflates the row and attaches one click listener to each tappable view. Each bind then
 * stores the target of each tap (sender IM id, action link, owner id) in that view's tag, so the
 * listeners read the current model's value from the view they receive. ShareModel.update() copies
 * a SharePostEntity's fields into the model and clears the cached description, which the body bind
 * rebuilds when needed. Link taps pass through the optional click interceptor before the link
 * opens.
 */
package com.lorrenia.chatlib.chat.component.sendstatus

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.base.LongPressListener
import com.lorrenia.chatlib.chat.component.viewholder.ShareViewHolder
import com.lorrenia.chatlib.chat.model.SelectMessageModel
import com.lorrenia.chatlib.entity.SharePostEntity
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.imsdk.entity.MissiveEntity
import io.rong.imlib.model.Conversation

/**
 * The click interceptor and long-press listener are handed to ChatBaseComponent. The inner link
 * listeners read clickInterceptor back from it.
 */
class ShareCellComponent2(
    clickInterceptor: ClickInterceptor?,
    longPressListener: LongPressListener?,
    extra: String?
) :
    ChatBaseComponent<ShareViewHolder, ShareCellComponent2.ShareModel>(clickInterceptor, longPressListener) {

    /**
     * Listeners are attached once here, not on bind. The stateless ones are shared singleton
     * objects. The two link listeners keep their holder so they can pass its item to the
     * interceptor.
     */
    override fun newViewHolder(parent: ViewGroup): ShareViewHolder {
        AppMethodBeat.i(138646)
        val rootView =
            LayoutInflater.from(parent.context).inflate(R.layout.chat_i0, parent, false)
        val viewHolder = ShareViewHolder(rootView)
        viewHolder.img.setOnClickListener(ImageClickListener)
        viewHolder.bottomBtn.setOnClickListener(BottomButtonClickListener(viewHolder))
        viewHolder.msgContainer.setOnClickListener(MsgContainerClickListener(viewHolder))
        viewHolder.msgAvatar.setOnClickListener(AvatarClickListener)
        viewHolder.msgNick.setOnClickListener(NickClickListener)
        viewHolder.msgAvatar.setBorder(R.color.d, 0.5f)
        AppMethodBeat.o(138646)
        return viewHolder
    }

    override fun g(holder: ShareViewHolder, model: ShareModel) {
        AppMethodBeat.i(138650)
        // The base cell binding runs first, then this class fills the share-specific views.
        super.bindChatCell(holder, model)

        // Every tag must be refreshed on every bind, because the listeners attached in
        // newViewHolder take their target only from the tag. A stale tag would open the previous
        // model's chat, link or profile. A null value leaves the tag null, and the matching
        // listener then does nothing.
        holder.img.tag = model.senderIMId
        holder.msgContainer.tag = model.actionLink
        holder.bottomBtn.tag = model.actionLink
        holder.msgAvatar.tag = model.ownerId
        holder.msgNick.tag = model.ownerId

        holder.img.setAvatarUrl(model.userAvatar)
        bindUserInfo(holder, model)
        bindMessageBody(holder, model)

        if (model.showButton) {
            holder.bottomBtn.visibility = View.VISIBLE
            holder.bottomBtn.text = model.actionButtonName
        } else {
            holder.bottomBtn.visibility = View.GONE
        }

        // Private conversations get no extra top offset. Any other conversation type moves the
        // sender avatar down 3dp and the message body down 5dp; in a group chat, for example,
        // dpToPx(3) and dpToPx(5) are applied. Setting 0 explicitly matters because the holder may
        // have been bound to a non-private message before.
        val imgMarginTop =
            if (model.conversationType == Conversation.ConversationType.PRIVATE) {
                0
            } else {
                ResourceUtils.dpToPx(3)
            }
        holder.img.setTopMargin(imgMarginTop)
        val msgMarginTop =
            if (model.conversationType == Conversation.ConversationType.PRIVATE) {
                0
            } else {
                ResourceUtils.dpToPx(5)
            }
        holder.msgContainer.setTopMargin(msgMarginTop)
        AppMethodBeat.o(138650)
    }

    /**
     * The owner row shows when either the avatar URL or the name is non-empty, and hides only when
     * both are null or empty. With an empty avatar and a non-empty name, setAvatarUrl still
     * receives the empty value.
     */
    private fun bindUserInfo(holder: ShareViewHolder, model: ShareModel) {
        AppMethodBeat.i(138662)
        val avatar = model.ownerAvatar
        val nick = model.ownerName
        if (avatar.isNullOrEmpty()) {
            if (nick.isNullOrEmpty()) {
                holder.rlUserInfo.visibility = View.GONE
            } else {
                holder.rlUserInfo.visibility = View.VISIBLE
                holder.msgAvatar.setAvatarUrl(model.ownerAvatar)
                holder.msgNick.text = model.ownerName
            }
        } else {
            holder.rlUserInfo.visibility = View.VISIBLE
            holder.msgAvatar.setAvatarUrl(model.ownerAvatar)
            holder.msgNick.text = model.ownerName
        }
        AppMethodBeat.o(138662)
    }

    /**
     * Cover, title, description and centre icon are each set for both outcomes, so a reused holder
     * never keeps the previous message's views.
     */
    private fun bindMessageBody(holder: ShareViewHolder, model: ShareModel) {
        AppMethodBeat.i(138668)
        val cover = model.shareImageUrl
        // Without a cover, the description may use three lines and the title stays hidden even
        // when shareTitle is set. With a cover, the description gets two lines and the title shows
        // only if it is non-empty.
        if (cover.isNullOrEmpty()) {
            holder.msgCover.visibility = View.GONE
            holder.msgDescription.setTrimLines(3)
            holder.msgTitle.visibility = View.GONE
        } else {
            holder.msgDescription.setTrimLines(2)

            holder.msgCover.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(model.shareTitle)) {
                holder.msgTitle.text = model.shareTitle
                holder.msgTitle.visibility = View.VISIBLE
            } else {
                holder.msgTitle.visibility = View.GONE
            }
            // The Glide request is tied to the cover view and starts only while the view's context
            // is alive. The placeholder shows until the image arrives, and dontAnimate turns off
            // the transition.
            if (holder.msgCover.context.isContextAlive) {
                GlideApp.with(holder.msgCover)
                    .load(model.shareImageUrl)
                    .placeholder(R.drawable.w)
                    .dontAnimate()
                    .into(holder.msgCover)
            }
        }

        if (TextUtils.isEmpty(model.shareDesc)) {
            holder.msgDescription.visibility = View.GONE
        } else {
            holder.msgDescription.visibility = View.VISIBLE
            // The description is built from shareDesc with the row's context on the first bind
            // after update(). Later binds of the same model reuse it.
            if (model.description == null) {
                model.description = ChatMessageUtils.buildNoticeText(
                    holder.itemView.context,
                    model.shareDesc
                )
            }
            holder.msgDescription.text = model.description
        }
        val featuresIconType = model.featuresIconType
        // Four known types map to centre icons. Null, the default "none" and any unknown value
        // hide the icon and clear its bitmap.
        if (featuresIconType != null) {
            when (featuresIconType) {
                "play" -> {
                    holder.ivCenterIcon.visibility = View.VISIBLE
                    holder.ivCenterIcon.setImageResource(R.drawable.H)
                }
                "live" -> {
                    holder.ivCenterIcon.visibility = View.VISIBLE
                    holder.ivCenterIcon.setImageResource(R.drawable.u)
                }
                "ktv" -> {
                    holder.ivCenterIcon.visibility = View.VISIBLE
                    holder.ivCenterIcon.setImageResource(R.drawable.t)
                }
                "vocal" -> {
                    holder.ivCenterIcon.visibility = View.VISIBLE
                    holder.ivCenterIcon.setImageResource(R.drawable.v)
                }
                else -> {
                    holder.ivCenterIcon.visibility = View.GONE
                    holder.ivCenterIcon.setImageBitmap(null)
                }
            }
        } else {
            holder.ivCenterIcon.visibility = View.GONE
            holder.ivCenterIcon.setImageBitmap(null)
        }
        AppMethodBeat.o(138668)
    }

    /**
     * Opens a chat with the sender whose IM id the bind stored in the tag. A null or non-String
     * tag is ignored.
     */
    private object ImageClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            AppMethodBeat.i(138621)
            val senderIMId = v.tag as? String
            senderIMId?.let { ChatMessageUtils.openChatWithImId(v.context, it) }
            AppMethodBeat.o(138621)
        }
    }

    // The view's tag holds the share link; the click interceptor may consume the click first.
    private inner class BottomButtonClickListener(private val holder: ShareViewHolder) :
        View.OnClickListener {
        override fun onClick(v: View) {
            AppMethodBeat.i(138638)
            // The link comes from the tag set by the bind. Without a String tag, the tap is
            // dropped.
            val actionLink = v.tag as? String
            actionLink?.let {
                val clickAction: () -> Unit = {
                    LinkRouter.openUrl(v.context, it)
                }
                // The action is handed to the interceptor, which may run it itself. The link opens
                // here only when there is no interceptor or interceptClick does not return true; a
                // false result, for example, still opens the link.
                if (clickInterceptor == null
                    || clickInterceptor?.interceptClick(v, holder.item, clickAction) != true
                ) {
                    clickAction.invoke()
                }
            }
            AppMethodBeat.o(138638)
        }
    }

    /**
     * Follows the same flow as the bottom button: a tap anywhere on the message body opens the
     * tagged action link unless the interceptor consumes it.
     */
    private inner class MsgContainerClickListener(private val holder: ShareViewHolder) :
        View.OnClickListener {
        override fun onClick(v: View) {
            AppMethodBeat.i(138639)
            val actionLink = v.tag as? String
            actionLink?.let {
                val clickAction: () -> Unit = {
                    LinkRouter.openUrl(v.context, it)
                }
                if (clickInterceptor == null
                    || clickInterceptor?.interceptClick(v, holder.item, clickAction) != true
                ) {
                    clickAction.invoke()
                }
            }
            AppMethodBeat.o(138639)
        }
    }

    /**
     * Avatar and nickname taps both open the profile of the post owner whose id the bind put in
     * the tag, not that of the message sender.
     */
    private object AvatarClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            AppMethodBeat.i(138640)
            val ownerId = v.tag as? String
            ownerId?.let { ChatMessageUtils.openUserProfile(v.context, it) }
            AppMethodBeat.o(138640)
        }
    }

    private object NickClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            AppMethodBeat.i(138642)
            val ownerId = v.tag as? String
            ownerId?.let { ChatMessageUtils.openUserProfile(v.context, it) }
            AppMethodBeat.o(138642)
        }
    }

    open class ShareModel : SelectMessageModel() {
        @JvmField
        var ownerId: String? = null
        @JvmField
        var ownerAvatar: String? = null
        @JvmField
        var ownerName: String? = null
        @JvmField
        var shareId: String? = null
        @JvmField
        var shareTitle: String? = null
        @JvmField
        var shareDesc: String? = null
        @JvmField
        var shareImageUrl: String? = null
        @JvmField
        var showButton: Boolean = false
        @JvmField
        var actionButtonName: String? = null
        @JvmField
        var actionLink: String? = null
        /**
         * Defaults to "none". The bind treats that like any unmatched type and hides the centre
         * icon.
         */
        @JvmField
        var featuresIconType: String? = "none"

        // Formatted shareDesc, built lazily on bind and cleared on update.
        var description: SpannableStringBuilder? = null

        /**
         * Read from messageId once, when the model is constructed.
         */
        @JvmField
        val msgId: Int = messageId

        /**
         * The base update runs first. The share fields change only when the entity's content is a
         * SharePostEntity; otherwise they keep their previous values.
         */
        override fun update(missiveEntity: MissiveEntity?) {
            AppMethodBeat.i(138627)
            super.update(missiveEntity)
            (missiveEntity?.content as? SharePostEntity)?.let {
                ownerId = it.ownerId.toString()
                ownerAvatar = it.ownerAvatar
                ownerName = it.ownerName
                shareId = it.shareId
                shareTitle = it.shareTitle
                shareDesc = it.shareDesc
                shareImageUrl = it.shareImageURL
                showButton = it.isShowButton
                actionButtonName = it.shareActionButtonName
                actionLink = it.shareActionLink
                featuresIconType = it.shareFeaturesIconType
                // Clearing the cached text makes the next bind rebuild it from the new shareDesc
                // instead of showing the old one.
                description = null
            }

            AppMethodBeat.o(138627)
        }
    }
}
