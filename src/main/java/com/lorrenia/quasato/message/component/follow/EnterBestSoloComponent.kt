/*
 * Row for an enter-best-solo message. Binding goes through ImageComponent.bindImage, then the
 * first user's id is tagged onto the avatar and the recording id onto the row. Row taps pass the
 * row tag to the listener's openUserProfile, and avatar taps open the tagged user's profile.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.View
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.follow.EnterBestSoloModel

class EnterBestSoloComponent(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, EnterBestSoloModel>() {
    override fun g(holder: MessageImageHolder, model: EnterBestSoloModel) {
        super.bindImage(holder, model)
        // An empty userModels list leaves this tag null, so avatar taps log the tap but open
        // nothing.
        holder.avatarImg.setTag(ListUtils.getOrNull(model.userModels, 0)?.userId)
        holder.itemView.setTag(model.recordingId)
    }

    override fun onItemClick(v: View) {
        super.onItemClick(v)
        (v.tag as? String)?.run {
            // The listener is nullable, so without one the tap is only tracked by the super call.
            listener?.openUserProfile(this)
        }
    }

    override fun onAvatarClick(v: View) {
        super.onAvatarClick(v)
        val que=v.tag as? String
        que?.run {
            DeepLinkRouter.openProfile(v.context,this)
        }
    }
}
