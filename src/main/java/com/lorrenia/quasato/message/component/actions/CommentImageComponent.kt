/*
 * Binds a RecordingCommentedModel row onto an image holder and routes its taps. Binding stores the
 * recording id on the row view and the first user's id on the avatar. The two click handlers read
 * those tags back, so they act on whatever row was last bound to the holder.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.RecordingCommentedModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class CommentImageComponent(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, RecordingCommentedModel>() {

    override fun g(holder: MessageImageHolder, model: RecordingCommentedModel) {
        bindCommented(holder as MessageImageHolder, model as RecordingCommentedModel)
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        view.tag?.let {
            if (it is String) {
                DeepLinkRouter.openProfile(view.context, it)
            }
        }
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        view.tag?.let {
            if (it is String) {
                listener?.openUserProfile(it)
            }
        }
    }

    /**
     * Runs the base image binding first, then sets the tags the click handlers read. A null tag,
     * or one that is not a String, makes both handlers do nothing beyond the super call.
     */
    fun bindCommented(holder: MessageImageHolder, model: RecordingCommentedModel) {
        super.bindImage(holder, model)
        holder.itemView.tag = model.recordingId
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
    }
}
