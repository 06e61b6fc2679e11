/*
 * Binds a follow-recommendation row for the first user in model.userModels and sends follow
 * requests for that user. bindModel tags the row and the avatar with the user's ID, which both
 * click handlers read to open the profile. It puts the model on the button's tag only while
 * isFollow is false. onButtonClick reads the model from that tag, so an already followed row sends
 * nothing. It passes a RecommendFacebookFollowCallback that updates the button on success.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ButtonComponent
import com.lorrenia.quasato.message.holder.MessageButtonHolder
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.RecommendFacebookModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class RecommendFacebookComponent(listener: MessageLegoAdapter.Listener?) : ButtonComponent<MessageButtonHolder, RecommendFacebookModel>(listener) {

    override fun g(holder: MessageButtonHolder, model: RecommendFacebookModel) {
        bindModel(holder as MessageButtonHolder, model as RecommendFacebookModel)
    }

    fun bindModel(holder: MessageButtonHolder, model: RecommendFacebookModel) {
        super.g(holder, model)
        // userId is null when there is no first user, and then neither click opens a profile.
        holder.itemView.tag = ListUtils.getItem(model.userModels, 0)?.userId
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
        if (model.isFollow) {
            holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOWING)
            holder.tvButton.tag = null
        } else {
            holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOW)
            holder.tvButton.tag = model
        }
    }

    override fun onAvatarClick(v: View) {
        super.onAvatarClick(v)
        (v.tag as? String)?.let { userID ->
            DeepLinkRouter.openProfile(v.context, userID)
        }
    }

    override fun onItemClick(v: View) {
        super.onItemClick(v)
        (v.tag as? String)?.let { userID ->
            DeepLinkRouter.openProfile(v.context, userID)
        }
    }

    override fun onButtonClick(holder: MessageButtonHolder) {
        val model = holder.tvButton.tag as? RecommendFacebookModel ?: return
        val callback = RecommendFacebookFollowCallback(model, holder)
        // With no listener, no request is sent and the button stays in FOLLOW.
        listener?.followUser(model.type, ListUtils.getItem(model.userModels, 0)?.userId, callback)
    }
}
