/*
 * Binds a friend's shared-recording message through the image base binding and routes its clicks.
 * The avatar opens the first user's profile through DeepLinkRouter, and a row tap goes to the
 * adapter listener. Values travel from bind to click in view tags.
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
import com.lorrenia.quasato.message.model.me.FriendShareRecordingModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * 好友分享录音
 */
class FriendShareRecordingComponent(private val listener: MessageLegoAdapter.Listener?) :
    ImageComponent<MessageImageHolder, FriendShareRecordingModel>() {
    override fun g(holder: MessageImageHolder, model: FriendShareRecordingModel) {
        bindShareRecording(holder as MessageImageHolder, model as FriendShareRecordingModel)
    }

    fun bindShareRecording(holder: MessageImageHolder, model: FriendShareRecordingModel) {
        super.bindImage(holder, model)
        // The row tag holds the recording id, which onItemClick later reads.
        holder.itemView.tag = model.recordingId
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        val userID = view.tag
        if (userID is String) {
            DeepLinkRouter.openProfile(view.context, userID)
        }
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        val userID = view.tag
        // The value that reaches openUserProfile is the row tag set at bind time, the recordingId;
        // nothing happens if it is not a String or the listener is null.
        if (userID is String) {
            listener?.openUserProfile(userID)
        }
    }
}
