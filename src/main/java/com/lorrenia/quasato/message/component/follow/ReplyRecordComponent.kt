/*
 * Binds a reply-record notification row onto an image holder and turns taps on it into navigation.
 * Both bind overloads cast their arguments and hand off to bindReplyRecord. That method runs
 * ImageComponent's image binding, then stores ids in view tags that the click handlers read back
 * when a tap happens.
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
import com.lorrenia.quasato.message.model.follow.ReplyRecordCommentModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

class ReplyRecordComponent(listener: MessageLegoAdapter.Listener?) : ImageComponent<MessageImageHolder, ReplyRecordCommentModel>() {

    /**
     * Nullable: when no listener is given, a row tap does nothing beyond the base handler.
     */
    private val listener: MessageLegoAdapter.Listener? = listener

    override fun bindViewHolder(holder: MessageEmptyHolder, model: BaseModel) {
        // A holder or model of any other type makes these casts throw ClassCastException.
        bindReplyRecord(holder as MessageImageHolder, model as ReplyRecordCommentModel)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, model: Any) {

        bindReplyRecord(holder as MessageImageHolder, model as ReplyRecordCommentModel)
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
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

    fun bindReplyRecord(holder: MessageImageHolder, model: ReplyRecordCommentModel) {
        super.bindImage(holder, model)
        // Tags carry the ids read back by the click handlers.
        holder.itemView.tag = model.recordingId
        // Only the first entry of userModels is used. If none comes back, the tag is null and
        // onAvatarClick's String check skips navigation.
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
    }
}
