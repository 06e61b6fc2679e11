/*
 * Binds a repost notification row onto an image holder. Both bind overloads cast to
 * MessageImageHolder and RepostRecordModel and delegate to bindRepostRecord. That method runs the
 * image binding, then tags the row with the recording id and the avatar with the first user's id.
 * Tap handlers run the base behaviour first, then act only on String tags.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ImageComponent
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.holder.MessageImageHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.RepostRecordModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * The listener is a constructor property; when it is null, a row tap stops after the base handler.
 */
class RepostRecordComponent(private val listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, RepostRecordModel>() {


    override fun bindViewHolder(holder: MessageEmptyHolder, model: BaseModel) {
        bindRepostRecord(holder as MessageImageHolder, model as RepostRecordModel)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, model: Any) {
        bindRepostRecord(holder as MessageImageHolder, model as RepostRecordModel)
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        // The is-check also rejects a null tag, so an untagged row navigates nowhere.
        if (view.tag is String) {
            listener?.openUserProfile(view.tag as String)
        }
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        if (view.tag is String) {
            DeepLinkRouter.openProfile(view.context, view.tag as String)
        }
    }

    fun bindRepostRecord(holder: MessageImageHolder, model: RepostRecordModel) {
        super.bindImage(holder, model)
        // Tags carry the ids read back by the click handlers.
        holder.itemView.tag = model.recordingId
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
    }
}
