/*
 * Binds a mention notification with an image row and two click targets: the avatar tag holds the
 * first user's id and opens that profile through the deep-link router, while the item tag holds
 * the recording id and goes to the listener given at construction.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.me.MentionedByFriendModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class MentionedByFriendComponent(
    private val listener: MessageLegoAdapter.Listener?
) : ImageComponent<MessageImageHolder, MentionedByFriendModel>() {
    override fun g(
        holder: MessageImageHolder,
        model: MentionedByFriendModel
    ) {
        super.bindImage(holder, model)
        // The item view carries the recording id, handed to the listener on click.
        holder.itemView.tag = model.recordingId
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        (view.tag as? String)?.let { DeepLinkRouter.openProfile(view.context, it) }
    }

    /**
     * The listener is nullable, so without one an item click only runs the parent handling; a tag
     * that is not a String is skipped by the safe cast.
     */
    override fun onItemClick(view: View) {
        super.onItemClick(view)
        (view.tag as? String)?.let { listener?.openUserProfile(it) }
    }
}
