/*
 * Binds the single-image like notice and routes its taps. The avatar carries the first liker's
 * user id and opens that profile directly through the router. The row carries the recording id,
 * which is handed to the adapter listener's openUserProfile.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.View
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.follow.LikeRecordImageModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * "谁赞过我的作品"单图显示(1张图):相关显示item
 */
class LikeRecordImageItem(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, LikeRecordImageModel>() {

    override fun onAvatarClick(v: View) {
        super.onAvatarClick(v)
        val uid = v.tag
        if (uid is String) {
            DeepLinkRouter.openProfile(v.context, uid)
        }
    }

    override fun onItemClick(v: View) {
        super.onItemClick(v)
        val uid = v.tag
        if (uid is String) {
            listener?.openUserProfile(uid)
        }
    }

    override fun g(holder: MessageImageHolder, model: LikeRecordImageModel) {
        // Only the base bindImage runs, then the two tags are set so that each click handler finds
        // its own id.
        super.bindImage(holder, model)
        //设置Click的目的 - recordingId
        holder.avatarImg.tag = ListUtils.safeGet(model.userModels, 0)?.userId
        // This is the String that onItemClick later passes to the listener, and a null value makes
        // the row tap do nothing beyond the base call.
        holder.itemView.tag = model.recordingId
    }
}
