/*
 * Shows an AskVoterProgressModel as an image message row and handles its clicks. Binding writes
 * the action URL onto the row view's tag and the user avatar value onto the avatar image's tag.
 * Each click handler reads its own tag back, sending the row's value to the listener's openTopic
 * and the avatar's value to DeepLinkRouter.openProfile.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.me.AskVoterProgressModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class AskVoterProgressBinder(private val callback: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, AskVoterProgressModel>() {
    override fun g(holder: MessageImageHolder, data: AskVoterProgressModel) {
        AppMethodBeat.i(38955)
        super.bindImage(holder, data)
        holder.itemView.tag = data.actionUrl
        holder.avatarImg.tag = data.userAvatar
        AppMethodBeat.o(38955)
    }

    override fun onItemClick(v: View) {
        AppMethodBeat.i(38964)
        super.onItemClick(v)
        (v.tag as? String)?.let {
            callback?.openTopic(it)
        }
        AppMethodBeat.o(38964)
    }

    override fun onAvatarClick(v: View) {
        AppMethodBeat.i(38971)
        super.onAvatarClick(v)
        (v.tag as? String)?.let {
            DeepLinkRouter.openProfile(v.context, it)
        }
        AppMethodBeat.o(38971)
    }
}
