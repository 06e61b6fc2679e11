/*
 * Presents a RelivePushModel as an image message row. Binding calls the base image binding first,
 * then tags the row view with the recording id and the avatar with the first user's id. Each click
 * handler calls its super method before reading its tag and forwarding it, the row's to the
 * listener's openUserProfile and the avatar's to DeepLinkRouter.openProfile.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.me.RelivePushModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class RelivePushBinder(private val callback: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, RelivePushModel>() {


    override fun g(holder: MessageImageHolder, data: RelivePushModel) {
        AppMethodBeat.i(39122)
        super.bindImage(holder, data)
        holder.itemView.tag = data.recordingId
        // Tags are reassigned on every bind, so a reused holder does not open an earlier row's
        // user.
        holder.avatarImg.tag = ListUtils.safeGet(data.userModels, 0)?.userId
        AppMethodBeat.o(39122)
    }

    override fun onItemClick(v: View) {
        AppMethodBeat.i(39133)
        super.onItemClick(v)
        (v.tag as? String)?.let {
            callback?.openUserProfile(it)
        }
        AppMethodBeat.o(39133)
    }

    override fun onAvatarClick(v: View) {
        AppMethodBeat.i(39140)
        super.onAvatarClick(v)
        (v.tag as? String)?.let {
            DeepLinkRouter.openProfile(v.context, it)
        }
        AppMethodBeat.o(39140)
    }
}
