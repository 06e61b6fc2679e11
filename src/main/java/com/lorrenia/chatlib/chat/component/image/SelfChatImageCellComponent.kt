/*
 * Binds the chat cell for an image message the local user sent. The cell is sized from the
 * message's stored dimensions, or from the local file when those are missing. The image is loaded
 * into that size, a spinner or failure icon reflects the send status, and tapping the cell opens
 * the image. The failure icon's click listener is attached once at inflation. It reads the message
 * id that each bind stores in the icon's tag, so it always acts on the message currently shown.
 */
package com.lorrenia.chatlib.chat.component.image

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.viewholder.ChatImageViewHolder
import com.lorrenia.chatlib.chat.intercept.ChatTypeListener
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.chatlib.utils.ChatViewSizeUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.parseUri
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.glidesdk.GlideHelper

import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * 自己发送的图片消息
 */
class SelfChatImageCellComponent(interceptor: ClickInterceptor?, private val listener: ChatTypeListener?) : ChatBaseComponent<SelfChatImageCellComponent.ViewHolder, SelfChatImageCellComponent.SelfImageModel>(interceptor, null) {

    open class ViewHolder(itemView: View) : ChatImageViewHolder(itemView) {

        /**
         * Made visible only while the message status is SENDING.
         */
        val loading: ProgressBar by bindView(R.id.pb_chat_message_status)

        /**
         * Made visible only for FAILED; its tag carries the bound message id for the click handler
         * set in inflateViewHolder.
         */
        val fail: ImageView by bindView(R.id.img_chat_send_fail)
    }

    class SelfImageModel : ChatImageCellComponent.ImageMessageModel()

    /**
     * Uses the model's dimensions only when both are positive, e.g. width 1080 and height 0 (or
     * null) falls back to measuring the local file at uri.
     */
    private fun getImageRect(uri: String, data: SelfImageModel): Rect {
        val width = data.width ?: 0
        val height = data.height ?: 0
        val rect = if (width > 0 && height > 0) {
            ChatViewSizeUtils.getImageRect(width, height)
        } else {
            ChatViewSizeUtils.getLocalImageRect(uri)
        }
        return rect
    }

    private fun loadImage(context: Context, model: SelfImageModel, rect: Rect, holder: ViewHolder) {
        // A set localUrl wins over mediaUrl for loading.
        val glideUrl = model.localUrl ?: model.mediaUrl
        // The override uses the same rect that sizes the container, so centerCrop fills the
        // container exactly.
        GlideHelper.withContext(context).load(glideUrl)
                .dontAnimate()
                .override(rect.width(), rect.height())
                .centerCrop()
                .into(holder.messageImg)
    }

    override fun g(viewHolder: ViewHolder, model: SelfImageModel) {
        // Base binding runs first; everything after it is skipped when the context or imageUri is
        // null.
        super.bindChatCell(viewHolder, model)
        val context = viewHolder.itemView.context ?: return
        if (model.imageUri == null) return
        // The message id is stored under this tag key and read back by the failure icon's
        // listener.
        viewHolder.fail.setTag(R.id.tag_group_member_id, model.messageId)
        val rect = getImageRect(MediaFileUtils.getPathFromUri(model.imageUri), model)
        // Only the Glide load is gated on a live context; sizing and status below still apply.
        if (context.isContextAlive) {
            loadImage(context, model, rect, viewHolder)
        }
        //关于发送的图片消息设置宽高的问题
        //群聊时头像和图片需要额外的上边距
        viewHolder.img.setTopMargin(if (model.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(3))
        // Private chats get no top margin; other conversation types get 5dp here and 3dp on the
        // image.
        viewHolder.imgContainer.setTopMargin(if (model.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(5))
        viewHolder.imgContainer.setWidth(rect.width())
        viewHolder.imgContainer.setHeight(rect.height())

        // A null status, and any status other than SENDING or FAILED, hide both indicators.
        if (model.status != null) {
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
        } else {
            viewHolder.loading.visibility = View.GONE
            viewHolder.fail.visibility = View.GONE
        }

        // The listener is replaced on every bind, so it captures the current model's URL, again
        // preferring localUrl.
        viewHolder.itemView.setOnClickListener {
            val url = model.localUrl ?: model.mediaUrl
            val uri = url.parseUri()
            ChatMessageUtils.openUri(context, uri)
        }
    }

    override fun newViewHolder(viewGroup: ViewGroup): ViewHolder {
        return inflateViewHolder(viewGroup)
    }

    private fun inflateViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_chat_cell_image_self, viewGroup, false)
        val holder: ViewHolder = ViewHolder(view)
        // Set once per holder; it relies on the tag written in g, and does nothing if no bind has
        // stored an id yet.
        holder.fail.setOnClickListener {
            val id = it.getTag(R.id.tag_group_member_id)
            if (id != null) {
                // The tag is cast to Int before it is passed to the listener.
                listener?.onChatTypeChanged(id as Int)
            }
        }
        return holder
    }
}
