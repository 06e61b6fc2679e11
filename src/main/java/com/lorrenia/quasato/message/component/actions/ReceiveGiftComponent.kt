/*
 * Binds received-gift message rows onto a MessageImageHolder. bindImage from ImageComponent draws
 * the row, then the avatar is tagged with the first user's id and the item view with recordingId.
 * An item click hands its String tag to the listener's openUserProfile. An avatar click opens a
 * profile through DeepLinkRouter. Both bind entry points go through bindGiftItem.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.ReceiveGiftModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class ReceiveGiftComponent(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, ReceiveGiftModel>() {

    override fun bindViewHolder(payloadHolder: RecyclerView.ViewHolder, item: Any) {
        // The casts throw if the adapter sends another holder or model type.
        bindGiftItem(payloadHolder as MessageImageHolder, item as ReceiveGiftModel)
    }

    override fun bindEmptyViewHolder(payloadHolder: MessageEmptyHolder, item: BaseModel) {
        bindGiftItem(payloadHolder as MessageImageHolder, item as ReceiveGiftModel)
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        val tag = view.tag
        if (tag is String) {
            // A null listener or a null recordingId tag means the tap does nothing.
            listener?.openUserProfile(tag)
        }
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        val tag = view.tag
        if (tag is String) {
            DeepLinkRouter.openProfile(view.context, tag)
        }
    }

    fun bindGiftItem(messageImageHolder: MessageImageHolder, model: ReceiveGiftModel) {
        super.bindImage(messageImageHolder, model)
        // With an empty userModels the tag stays null and avatar taps are ignored.
        messageImageHolder.avatarImg.tag = ListUtils.getOrNull(model.userModels, 0)?.userId
        messageImageHolder.itemView.tag = model.recordingId
    }
}
