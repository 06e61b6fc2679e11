/*
 * Binds a replied-comment message that has an image, and routes its clicks. g stores IDs as view
 * tags, and the click handlers read them back later, so a holder must be bound before its clicks
 * lead anywhere.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View

import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.CommentRepliedModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * Comment（回复）
 */
class CommentRepliedImageComponent(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, CommentRepliedModel>() {

    override fun g(holder: MessageImageHolder, model: CommentRepliedModel) {
        super.bindImage(holder, model)
        //头像上保存第一个用户的ID，条目上保存作品ID，点击时用来跳转
        holder.avatarImg.tag = ListUtils.safeGet(model.userModels, 0)?.userId
        holder.itemView.tag = model.recordingId
    }

    override fun onAvatarClick(avatar: View) {
        super.onAvatarClick(avatar)
        // The tag is whatever g last stored. A null or non-String tag makes the click do nothing
        // beyond the base handling.
        val userId = avatar.tag
        if (userId is String) {
            DeepLinkRouter.openProfile(avatar.context, userId)
        }
    }

    override fun onItemClick(item: View) {
        super.onItemClick(item)
        // This tag holds model.recordingId from g. When it is a String it goes to the listener,
        // and a null listener skips it.
        val userId = item.tag
        if (userId is String) {
            listener?.openUserProfile(userId)
        }
    }
}
