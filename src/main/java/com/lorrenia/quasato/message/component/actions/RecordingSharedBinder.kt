/*
 * Turns a RecordingSharedModel into an image row with two tap targets. The recording id goes on
 * the row view's tag and the first listed user's id on the avatar image's tag. On tap, the as?
 * String cast reads each one back, sending the row value to the listener's openUserProfile and the
 * avatar value to DeepLinkRouter.openProfile.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.me.RecordingSharedModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class RecordingSharedBinder(private val callback: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, RecordingSharedModel>() {

    override fun g(holder: MessageImageHolder, data: RecordingSharedModel) {
        AppMethodBeat.i(39114)
        super.bindImage(holder, data)
        holder.itemView.tag = data.recordingId
        holder.avatarImg.tag = ListUtils.safeGet(data.userModels, 0)?.userId
        AppMethodBeat.o(39114)
    }

    override fun onItemClick(v: View) {
        AppMethodBeat.i(39121)
        super.onItemClick(v)
        (v.tag as? String)?.let {
            callback?.openUserProfile(it)
        }
        AppMethodBeat.o(39121)
    }

    override fun onAvatarClick(v: View) {
        AppMethodBeat.i(39124)
        super.onAvatarClick(v)
        (v.tag as? String)?.let {
            DeepLinkRouter.openProfile(v.context, it)
        }
        AppMethodBeat.o(39124)
    }
}
