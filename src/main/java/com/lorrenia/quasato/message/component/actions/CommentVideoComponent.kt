/*
 * Binds a video-comment message row through the image base binding and makes its avatar open the
 * commenter's profile. The avatar tag carries the first user's id from bind time to click time, so
 * the click needs no model lookup.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.component.base.TweetImageComponent
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.CommentVideoModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * 评论
 */
class CommentVideoComponent : TweetImageComponent<MessageImageHolder, CommentVideoModel>() {
    override fun g(holder: MessageImageHolder, model: CommentVideoModel) {
        bindCommentVideo(holder as MessageImageHolder, model as CommentVideoModel)
    }

    fun bindCommentVideo(holder: MessageImageHolder, model: CommentVideoModel) {
        super.bindImage(holder, model)
        // When getItem gives null, the tag is cleared, so a recycled row cannot keep an earlier
        // row's id.
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId

    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        val userID = view.tag
        // The type check skips navigation for a null or non-String tag.
        if (userID is String) {
            DeepLinkRouter.openProfile(view.context, userID)
        }
    }

}
