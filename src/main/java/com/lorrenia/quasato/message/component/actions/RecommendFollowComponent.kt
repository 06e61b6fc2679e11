/*
 * Binds a recommended-follow row and starts follow requests for the first entry of
 * model.userModels. bindModel writes that entry's user ID to the avatar and row tags, which
 * onAvatarClick and onItemClick read to open the profile. The button's tag holds the model only in
 * the FOLLOW state. onButtonClick needs that tag and calls followUser with the model's type and
 * the user ID. RecommendFollowCallback then clears the tag and shows FOLLOWING.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ButtonComponent
import com.lorrenia.quasato.message.holder.MessageButtonHolder
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.RecommendFollowModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class RecommendFollowComponent(listener: MessageLegoAdapter.Listener?) : ButtonComponent<MessageButtonHolder, RecommendFollowModel>(listener) {

    override fun g(holder: MessageButtonHolder, model: RecommendFollowModel) {
        bindModel(holder as MessageButtonHolder, model as RecommendFollowModel)
    }

    fun bindModel(holder: MessageButtonHolder, model: RecommendFollowModel) {
        super.g(holder, model)
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
        holder.itemView.tag = ListUtils.getItem(model.userModels, 0)?.userId
        if (model.isFollow) {
            holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOWING)
            holder.tvButton.tag = null
        } else {
            holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOW)
            // The tag is set again on every bind, so it matches the model now shown.
            // RecommendFollowCallback's identity check depends on that when the holder is
            // recycled.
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
        val model = holder.tvButton.tag as? RecommendFollowModel ?: return
        val callback = RecommendFollowCallback(model, holder)
        listener?.followUser(model.type, ListUtils.getItem(model.userModels, 0)?.userId, callback)
    }
}
