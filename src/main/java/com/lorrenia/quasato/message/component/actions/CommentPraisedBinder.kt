/*
 * Binds a CommentPraisedModel into an image row and routes its taps. Binding puts the recording id
 * on the row view's tag and the first user's id on the avatar's tag. A row tap passes the row tag
 * to the listener's openUserProfile, and an avatar tap passes the avatar tag to
 * DeepLinkRouter.openProfile.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.me.CommentPraisedModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class CommentPraisedBinder(private val callback: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, CommentPraisedModel>() {


    override fun g(holder: MessageImageHolder, data: CommentPraisedModel) {
        AppMethodBeat.i(38972)
        super.bindImage(holder, data)
        holder.itemView.tag = data.recordingId
        // Only the first entry of userModels is used; a null result from safeGet clears the tag,
        // so avatar taps then do nothing.
        holder.avatarImg.tag = ListUtils.safeGet(data.userModels, 0)?.userId
        AppMethodBeat.o(38972)
    }

    override fun onItemClick(v: View) {
        AppMethodBeat.i(38981)
        super.onItemClick(v)
        (v.tag as? String)?.let {
            callback?.openUserProfile(it)
        }
        AppMethodBeat.o(38981)
    }

    override fun onAvatarClick(v: View) {
        AppMethodBeat.i(38988)
        super.onAvatarClick(v)
        (v.tag as? String)?.let {
            DeepLinkRouter.openProfile(v.context, it)
        }
        AppMethodBeat.o(38988)
    }
}
