/*
 * Shows an incoming image message in selection mode, where the row has a checkbox instead of click
 * handlers. The base component gets a null click interceptor and a null long-press listener. The
 * checkbox is wired through bindCheckLimit once at creation and through bindSelectMessage on each
 * bind, both using selectMsgListener. Sizing and loading follow ChatImageCellComponent: one rect
 * sizes both the container and the Glide request. The holder and model extend that component's
 * types, adding only the checkbox.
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

class SelectChatImageCellComponent(
        private val selectMsgListener: MessageSelectionListener
) : ChatBaseComponent<SelectChatImageCellComponent.ViewHolder, SelectChatImageCellComponent.SelectImageMessageModel>(
        null,null
) {

    override fun newViewHolder(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_select_chat_image, parent, false)
        return ViewHolder(view).apply {
            img.setBorder(R.color.avatar_border, 0.5f)
            // Runs once per holder, while bindSelectMessage in bindItem rebinds the checkbox to
            // each new item.
            itemView.bindCheckLimit(cbCheckBox,selectMsgListener)
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: SelectImageMessageModel) {
        bindItem(viewHolder, item)
    }

    fun bindItem(viewHolder: ViewHolder, item: SelectImageMessageModel) {
        val context = viewHolder.img.context ?: return
        viewHolder.itemView.bindSelectMessage(viewHolder.cbCheckBox,item,selectMsgListener)

        // Here the avatar comes from userAvatar, and this bind path does not call bindChatCell.
        viewHolder.img.setAvatarUrl(item.userAvatar)

        val path = MediaFileUtils.getPathFromUri(item.imageUri)
        val rect = resolveImageRect(path, item)

        // Without a live context only the Glide load is skipped; margins and size are still set.
        if (context.isContextAlive) {
            loadImage(context, item, rect, viewHolder)
        }

        // Non-private conversations get 3dp above img and 5dp above the container; private ones
        // get 0 for both.
        viewHolder.img.setTopMargin(
            if (item.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(3)
        )
        viewHolder.imgContainer.setTopMargin(
            if (item.conversationType != Conversation.ConversationType.PRIVATE) ResourceUtils.dpToPx(5) else 0
        )
        viewHolder.imgContainer.setWidth(rect.width())
        viewHolder.imgContainer.setHeight(rect.height())
    }

    /**
     * Takes the base model and holder types, which SelectImageMessageModel and this ViewHolder
     * extend. The local file wins over mediaUrl.
     */
    private fun loadImage(context: Context, item: ChatImageCellComponent.ImageMessageModel, rect: Rect, viewHolder: ChatImageCellComponent.ViewHolder) {
        GlideHelper.withContext(context).load(item.localUrl ?: item.mediaUrl).dontAnimate()
            .override(rect.width(), rect.height())
            .centerCrop()
            .into(viewHolder.messageImg)
    }

    private fun resolveImageRect(path: String?, item: SelectImageMessageModel): Rect {
        // A null or zero width or height falls back to the size read from the local path.
        return if ((item.width ?: 0) > 0 && (item.height ?: 0) > 0) {
            ChatViewSizeUtils.getImageRect(item.width!!, item.height!!)
        } else {
            ChatViewSizeUtils.getLocalImageRect(path)
        }
    }

    class ViewHolder(itemView: View) : ChatImageCellComponent.ViewHolder(itemView) {

        val cbCheckBox:InterceptableCheckBox by findView(R.id.cb_check_box)
    }

    /**
     * Adds no fields; it gives this component its own model type.
     */
    class SelectImageMessageModel : ChatImageCellComponent.ImageMessageModel() {
    }

}
