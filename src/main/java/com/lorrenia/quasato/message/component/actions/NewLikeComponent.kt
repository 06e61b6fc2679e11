/*
 * Binds liked-content message rows onto a MessageImageHolder. bindImage from ImageComponent draws
 * the row, then the item view is tagged with recordingId and the avatar with the first user's id.
 * An item click passes its String tag to the listener's openUserProfile. An avatar click opens a
 * profile through DeepLinkRouter. A null listener makes item clicks do nothing.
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
import com.lorrenia.quasato.message.model.me.NewLikeModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * Description：喜欢的动态 消息点击
 *
 */
class NewLikeComponent(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, NewLikeModel>() {

    override fun bindViewHolder(payloadHolder: RecyclerView.ViewHolder, item: Any) {
        // The casts throw if the adapter routes another holder or model type here.
        bindLikeItem(payloadHolder as MessageImageHolder, item as NewLikeModel)
    }

    override fun bindEmptyViewHolder(payloadHolder: MessageEmptyHolder, item: BaseModel) {
        bindLikeItem(payloadHolder as MessageImageHolder, item as NewLikeModel)
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        val tag = view.tag
        if (tag is String) {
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

    fun bindLikeItem(messageImageHolder: MessageImageHolder, model: NewLikeModel) {
        super.bindImage(messageImageHolder, model)
        messageImageHolder.itemView.tag = model.recordingId
        // Left null when userModels is empty, so avatar taps then open nothing.
        messageImageHolder.avatarImg.tag = ListUtils.getOrNull(model.userModels, 0)?.userId
    }
}
