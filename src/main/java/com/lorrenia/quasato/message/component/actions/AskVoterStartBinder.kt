/*
 * Binds an AskVoterStartModel into an image message row with two tap targets. The action URL goes
 * on the row view's tag and the user avatar value on the avatar image's tag. On tap, each handler
 * casts its tag back to a String and forwards it, the row's to the listener's openTopic and the
 * avatar's to DeepLinkRouter.openProfile.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.me.AskVoterStartModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class AskVoterStartBinder(private val callback: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, AskVoterStartModel>() {
    override fun g(holder: MessageImageHolder, data: AskVoterStartModel) {
        AppMethodBeat.i(38956)
        super.bindImage(holder, data)
        // Tags are rewritten on every bind, so a reused holder does not keep an earlier row's URL
        // or avatar.
        holder.itemView.tag = data.actionUrl
        holder.avatarImg.tag = data.userAvatar
        AppMethodBeat.o(38956)
    }

    override fun onItemClick(v: View) {
        AppMethodBeat.i(38966)
        super.onItemClick(v)
        (v.tag as? String)?.let {
            callback?.openTopic(it)
        }
        AppMethodBeat.o(38966)
    }

    override fun onAvatarClick(v: View) {
        AppMethodBeat.i(38970)
        super.onAvatarClick(v)
        (v.tag as? String)?.let {
            DeepLinkRouter.openProfile(v.context, it)
        }
        AppMethodBeat.o(38970)
    }
}
