/*
 * Binds a ReliveShareModel into an image row whose row and avatar both respond to taps. The
 * recording id is stored on the row view's tag and the first user's id on the avatar image's tag.
 * The handlers read these back, sending the row's value to the listener's openUserProfile and the
 * avatar's to DeepLinkRouter.openProfile.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.me.ReliveShareModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class ReliveShareBinder(private val callback: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, ReliveShareModel>() {


    override fun g(holder: MessageImageHolder, data: ReliveShareModel) {
        AppMethodBeat.i(39127)
        super.bindImage(holder, data)
        holder.itemView.tag = data.recordingId
        holder.avatarImg.tag = ListUtils.safeGet(data.userModels, 0)?.userId
        AppMethodBeat.o(39127)
    }

    override fun onItemClick(v: View) {
        AppMethodBeat.i(39135)
        super.onItemClick(v)
        (v.tag as? String)?.let {
            callback?.openUserProfile(it)
        }
        AppMethodBeat.o(39135)
    }

    override fun onAvatarClick(v: View) {
        AppMethodBeat.i(39141)
        super.onAvatarClick(v)
        (v.tag as? String)?.let {
            // Reached only when the avatar tag is a non-null String; if safeGet returned null at
            // bind time, no navigation happens.
            DeepLinkRouter.openProfile(v.context, it)
        }
        AppMethodBeat.o(39141)
    }
}
