/*
 * Binds vocal-pick message rows through bindImage from TweetImageComponent and tags only the
 * avatar with the first user's id. An avatar click opens that profile through DeepLinkRouter. Item
 * clicks are not overridden, so the base class alone handles them. Both bind entry points share
 * bindVocalItem.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.TweetImageComponent
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.PickVocalModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class PickVocalComponent : TweetImageComponent<MessageImageHolder, PickVocalModel>() {

    override fun bindViewHolder(payloadHolder: RecyclerView.ViewHolder, item: Any) {
        // The casts throw ClassCastException for any other holder or item type.
        bindVocalItem(payloadHolder as MessageImageHolder, item as PickVocalModel)
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        val tag = view.tag
        if (tag is String) {
            DeepLinkRouter.openProfile(view.context, tag)
        }
    }

    override fun bindEmptyViewHolder(payloadHolder: MessageEmptyHolder, item: BaseModel) {
        bindVocalItem(payloadHolder as MessageImageHolder, item as PickVocalModel)
    }

    fun bindVocalItem(messageImageHolder: MessageImageHolder, model: PickVocalModel) {
        super.bindImage(messageImageHolder, model)
        // With an empty userModels the tag is null and the avatar click is skipped.
        messageImageHolder.avatarImg.tag = ListUtils.getOrNull(model.userModels, 0)?.userId
    }
}
