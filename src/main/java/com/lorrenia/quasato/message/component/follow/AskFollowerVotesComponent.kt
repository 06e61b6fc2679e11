/*
 * Row for a follower-votes prompt. It binds the cover through ImageComponent, then puts the
 * recording id on the row and the first listed user's id on the avatar as plain tags. Item taps
 * pass that row tag to the adapter listener's openUserProfile, and avatar taps open that user's
 * profile.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.View
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.follow.AskFollowerVotesModel

class AskFollowerVotesComponent(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, AskFollowerVotesModel>() {
    override fun g(holder: MessageImageHolder, model: AskFollowerVotesModel) {
        super.bindImage(holder, model)
        holder.itemView.setTag(model.recordingId)
        // getOrNull gives null for an empty user list, which leaves the tag null so that avatar
        // taps are only tracked.
        holder.avatarImg.setTag(ListUtils.getOrNull(model.userModels,0)?.userId)
    }

    override fun onItemClick(v: View) {
        super.onItemClick(v)
        // Reads the plain tag set in g, not the model under R.id.bal that the super call used.
        val que=v.tag as? String
        que?.run {
            listener?.openUserProfile(this)
        }
    }

    override fun onAvatarClick(v: View) {
        super.onAvatarClick(v)
        val id=v.tag as? String
        id?.run {
            DeepLinkRouter.openProfile(v.context,id)
        }

    }
}
