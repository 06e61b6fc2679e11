/*
 * Binds a praise-record-comment message row with bindImage, then tags the row with the recording
 * id and the avatar with the first user's id. The click handlers depend on those tags: a row tap
 * hands its id to the optional adapter listener, and an avatar tap opens that user's profile via
 * DeepLinkRouter.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.View

import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.follow.PraiseRecordCommentModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class PraiseRecordCommentBinder(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, PraiseRecordCommentModel>() {

    override fun g(holder: MessageImageHolder, item: PraiseRecordCommentModel) {
        super.bindImage(holder, item)
        holder.itemView.tag = item.recordingId
        // A missing first user leaves a null tag, and the as? String cast in onAvatarClick then
        // skips navigation.
        holder.avatarImg.tag = ListUtils.safeGet(item.userModels, 0)?.userId
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        // The item's tag holds the recording id set in onBind
        (view.tag as? String)?.let { recordingId -> listener?.openUserProfile(recordingId) }
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        (view.tag as? String)?.let { uid -> DeepLinkRouter.openProfile(view.context, uid) }
    }
}
