/*
 * Row for an ask-for-votes-again message. It binds the cover through ImageComponent and stores the
 * first user's id on the avatar and the recording id on the row as plain tags. A row tap hands
 * that recording id to the listener's openUserProfile, and an avatar tap opens the first user's
 * profile.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.View
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.follow.AskVotesAgainModel

class AskVotesAgainComponent(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, AskVotesAgainModel>() {
    override fun g(holder: MessageImageHolder, model: AskVotesAgainModel) {
        super.bindImage(holder, model)
        // With no users, getOrNull yields null, and onAvatarClick then opens nothing.
        holder.avatarImg.setTag(ListUtils.getOrNull(model.userModels, 0)?.userId)
        holder.itemView.setTag(model.recordingId)
    }

    override fun onItemClick(v: View) {
        super.onItemClick(v)

        (v.tag as? String)?.run {
            listener?.openUserProfile(this)
        }

    }

    override fun onAvatarClick(v: View) {
        super.onAvatarClick(v)
        // This is the avatar's plain tag set in g, separate from the R.id.bal model tag used for
        // tracking.
        val que=v.tag as? String
        que?.run {
            DeepLinkRouter.openProfile(v.context,this)
        }
    }
}
