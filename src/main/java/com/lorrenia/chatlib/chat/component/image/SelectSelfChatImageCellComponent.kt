/*
 * Shows the user's own image message in selection mode, with a checkbox wired to selectMsgListener
 * and a send-status indicator. bindItem picks the rect from the model's width and height or from
 * the local file, and applies it to the container and to the Glide request. It then shows the
 * loading or fail view according to item.status. The holder extends
 * SelfChatImageCellComponent.ViewHolder, which supplies messageImg, imgContainer, loading and
 * fail, and it adds cbCheckBox.
 */
package com.lorrenia.chatlib.chat.component.image

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.bindCheckLimit
import com.lorrenia.chatlib.chat.bindSelectMessage
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.chatlib.utils.ChatViewSizeUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.view.InterceptableCheckBox
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class SelectSelfChatImageCellComponent(
        private val selectMsgListener: MessageSelectionListener
) : ChatBaseComponent<SelectSelfChatImageCellComponent.ViewHolder, SelectSelfChatImageCellComponent.SelectSelfImageMessageModel>(
        null, null
) {

    override fun newViewHolder(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_self_chat_image, parent, false)

        return ViewHolder(view).apply {
            // Binds the selection limit once per holder; per-item selection state is bound in
            // bindItem.
            itemView.bindCheckLimit(cbCheckBox,selectMsgListener)
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: SelectSelfImageMessageModel) {
        bindItem(viewHolder, item)
    }

    fun bindItem(viewHolder: ViewHolder, item: SelectSelfImageMessageModel) {
        val context = viewHolder.itemView.context ?: return
        viewHolder.itemView.bindSelectMessage(viewHolder.cbCheckBox,item,selectMsgListener)
        val path = MediaFileUtils.getPathFromUri(item.imageUri)
        val rect = resolveImageRect(path, item)

        // A dead context skips only the image load; sizing and the status views are still updated.
        if (context.isContextAlive) {
            loadImage(context, item, rect, viewHolder)
        }

        // Only the container gets a top margin here: 0 in private chats, 5dp otherwise.
        viewHolder.imgContainer.setTopMargin(
            if (item.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(5)
        )
        viewHolder.imgContainer.setWidth(rect.width())
        viewHolder.imgContainer.setHeight(rect.height())

        // A null status counts as READ, so both indicators are hidden. Every branch sets both
        // views, so a reused holder keeps no indicator from its last item: SENDING shows only
        // loading, FAILED shows only fail, and any other status shows neither.
        when (item.status ?: Message.SentStatus.READ) {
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

    private fun loadImage(context: Context, item: SelectSelfImageMessageModel, rect: Rect, viewHolder: ViewHolder) {
        // The local file is preferred over mediaUrl, decoded at the rect's size and center-cropped
        // to fill it.
        GlideHelper.withContext(context).load(item.localUrl ?: item.mediaUrl).dontAnimate()
                .override(rect.width(), rect.height())
                .centerCrop()
                .into(viewHolder.messageImg)
    }

    private fun resolveImageRect(path: String?, item: SelectSelfImageMessageModel): Rect {
        // Uses the stored size only when both width and height are positive, e.g. 640x480;
        // otherwise the size comes from the local path.
        return if ((item.width ?: 0) > 0 && (item.height ?: 0) > 0) {
            ChatViewSizeUtils.getImageRect(item.width!!, item.height!!)
        } else {
            ChatViewSizeUtils.getLocalImageRect(path)
        }
    }


    class ViewHolder(itemView: View) : SelfChatImageCellComponent.ViewHolder(itemView) {

        val cbCheckBox:InterceptableCheckBox by findView(R.id.cb_check_box)
    }

    /**
     * Adds nothing to ImageMessageModel; it only gives this component a distinct model type.
     */
    class SelectSelfImageMessageModel : ChatImageCellComponent.ImageMessageModel() {
    }

}
