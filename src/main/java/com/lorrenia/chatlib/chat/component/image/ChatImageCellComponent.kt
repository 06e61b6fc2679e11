/*
 * Shows an incoming image message as a chat row with a click action on the row and on img.
 * bindItem stores each action's target in a view tag: itemView.tag holds mediaUrl for
 * ItemClickListener, and img.tag holds senderIMId for ImageClickListener. ImageMessageModel is
 * filled from a MissiveEntity by update. Its width and height pick one rect in resolveImageRect,
 * and that rect sizes both the container and the Glide request.
 */
package com.lorrenia.chatlib.chat.component.image

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.base.LongPressListener
import com.lorrenia.chatlib.chat.component.viewholder.ChatImageViewHolder
import com.lorrenia.chatlib.chat.model.SelectMessageModel
import com.lorrenia.chatlib.utils.ChatViewSizeUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.parseUri
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.content.ImageContentEntity
import io.rong.imlib.model.Conversation

class ChatImageCellComponent(clickInterceptor: ClickInterceptor?,
                             longPressListener: LongPressListener?)
    : ChatBaseComponent<ChatImageCellComponent.ViewHolder, ChatImageCellComponent.ImageMessageModel>(clickInterceptor, longPressListener) {

    override fun newViewHolder(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chat_image, parent, false)
        return ViewHolder(view).apply {
            // Both listeners are stateless objects shared by all rows; each reads its target from
            // the clicked view's tag, which bindItem resets on every bind.
            itemView.setOnClickListener(ItemClickListener)
            img.setOnClickListener(ImageClickListener)
            img.setBorder(R.color.avatar_border, 0.5f)
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: ImageMessageModel) {
        bindItem(viewHolder, item)
    }

    fun bindItem(viewHolder: ViewHolder, item: ImageMessageModel) {
        super.bindChatCell(viewHolder,item)
        val context = viewHolder.img.context ?: return

        viewHolder.itemView.tag = item.mediaUrl
        viewHolder.img.tag = item.senderIMId

        // This path is used only when the model lacks a positive width and height.
        val path = MediaFileUtils.getPathFromUri(item.imageUri)
        val rect = resolveImageRect(path, item)

        // When isContextAlive is false the Glide load is skipped, but the margins and container
        // size below are still applied.
        if (context.isContextAlive) {
            loadImage(context, item, rect, viewHolder)
        }

        // Private chats get no top margins; other conversation types get 3dp above img and 5dp
        // above the container.
        viewHolder.img.setTopMargin(
            if (item.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(3)
        )
        viewHolder.imgContainer.setTopMargin(
            if (item.conversationType != Conversation.ConversationType.PRIVATE) ResourceUtils.dpToPx(5) else 0
        )
        viewHolder.imgContainer.setWidth(rect.width())
        viewHolder.imgContainer.setHeight(rect.height())

    }



    private fun loadImage(context: Context, item: ImageMessageModel, rect: Rect, viewHolder: ViewHolder) {
        // The local file wins over the remote mediaUrl. override asks Glide for a bitmap of the
        // rect's size, e.g. 300x400 px, and centerCrop fills that box.
        GlideHelper.withContext(context).load(item.localUrl ?: item.mediaUrl).dontAnimate()
                .override(rect.width(), rect.height())
                .centerCrop()
                .into(viewHolder.messageImg)
    }

    private fun resolveImageRect(path: String?, item: ImageMessageModel): Rect {
        // A null or non-positive width or height counts as unknown: width 800 with height null
        // falls back to the size read from the local path. The !! follow a check that has just
        // found both values set.
        return if ((item.width ?: 0) > 0 && (item.height ?: 0) > 0) {
            ChatViewSizeUtils.getImageRect(item.width!!, item.height!!)
        } else {
            ChatViewSizeUtils.getLocalImageRect(path)
        }
    }

    open class ViewHolder(itemView: View) : ChatImageViewHolder(itemView)

    open class ImageMessageModel : SelectMessageModel() {

        @JvmField
        var height: Int? = null
        @JvmField
        var width: Int? = null

        @JvmField
        var imageUri: Uri? = null
        @JvmField
        var mediaUrl: String = ""

        /**
         * 本地的图片路径
         */
        @JvmField
        var localUrl: String? = null

        /**
         * The row's key: the message id as update last set it.
         */
        @JvmField
        var initialMessageId: Int = messageId

        /**
         * A null entity or non-image content leaves the image fields as they were; only an
         * ImageContentEntity replaces them.
         */
        override fun update(entity: MissiveEntity?) {
            super.update(entity)
            // Runs after super.update, so it copies the messageId that call has just set.
            initialMessageId = messageId
            when (val content = entity?.content) {
                is ImageContentEntity -> {
                    imageUri = content.thumbnail.parseUri()
                    mediaUrl = content.mediaUrl
                    localUrl = content.localUrl
                    width = content.width
                    height = content.height
                }
            }
        }

    }

}
