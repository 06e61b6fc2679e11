/*
 * Binds a CommentImageModel into an image row and opens a profile when its avatar is tapped. Only
 * the avatar click is handled here. The first user's id, stored on the avatar tag during binding,
 * is read back and handed to DeepLinkRouter.openProfile.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.TweetImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.me.CommentImageModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class CommentImageBinder() : TweetImageComponent<MessageImageHolder, CommentImageModel>() {

    override fun g(holder: MessageImageHolder, data: CommentImageModel) {
        AppMethodBeat.i(38965)
        super.bindImage(holder, data)
        // When safeGet returns null, the tag is cleared and avatar taps do nothing.
        holder.avatarImg.tag = ListUtils.safeGet(data.userModels, 0)?.userId
        AppMethodBeat.o(38965)
    }

    override fun onAvatarClick(v: View) {
        AppMethodBeat.i(38973)
        super.onAvatarClick(v)
        (v.tag as? String)?.let {
            DeepLinkRouter.openProfile(v.context, it)
        }
        AppMethodBeat.o(38973)
    }
}
