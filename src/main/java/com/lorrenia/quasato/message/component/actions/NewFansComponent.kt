/*
 * Binds new-follower message rows into a MessageButtonHolder and uses view tags to link binding to
 * clicks. The item and avatar views carry the first user's id, and the button carries the
 * NewFansModel only while that user is not yet followed. A button click reads the model back from
 * the tag and asks the listener to follow, passing a FollowCallback. On success the callback marks
 * the model followed and updates the button only if the holder still shows that model. Item and
 * avatar clicks open a profile through DeepLinkRouter when the tag is a String.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ButtonComponent
import com.lorrenia.quasato.message.holder.MessageButtonHolder
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.NewFansModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.user.model.FollowResponseBean

class NewFansComponent(listener: MessageLegoAdapter.Listener?) : ButtonComponent<MessageButtonHolder, NewFansModel>(listener) {

    /**
     * Keeps both the model and the holder because the reply comes back later, and by then the
     * holder may have been rebound to another row.
     */
    class FollowCallback(private val model: NewFansModel, private val holder: MessageButtonHolder) :
        ApiSubscriber<FollowResponseBean>() {
        override fun onFinished() {
        }

        override fun onSuccess(t: FollowResponseBean) {
            updateFollowState(t)
        }

        override fun onServerError(code: Int, message: String) {
            ToastUtils.showShort(message)
        }

        override fun onNetworkError(e: Throwable) {
            // Network failures show a fixed string resource instead of the exception's message.
            ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
        }

        fun updateFollowState(followResponseBean: FollowResponseBean) {
            // The model is marked even when its row is no longer on screen, so the next
            // bindFollowButton draws the following state.
            model.isFollow = true
            // Identity check: the button tag is this model only if the holder has not been rebound
            // since the click. Clearing the tag makes further taps do nothing in onButtonClick.
            if (holder.tvButton.tag === model) {
                holder.tvButton.tag = null
                holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOWING)
            }
        }
    }

    override fun bindEmptyViewHolder(payloadHolder: MessageEmptyHolder, item: BaseModel) {
        // Both bind paths cast and throw ClassCastException if the holder or item has another
        // type.
        bindFollowButton(payloadHolder as MessageButtonHolder, item as NewFansModel)
    }

    override fun bindViewHolder(payloadHolder: RecyclerView.ViewHolder, item: Any) {
        bindFollowButton(payloadHolder as MessageButtonHolder, item as NewFansModel)
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        val tag = view.tag
        // The tag is null when userModels has no entry, so nothing opens.
        if (tag is String) {
            DeepLinkRouter.openProfile(view.context, tag)
        }
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        val tag = view.tag
        if (tag is String) {
            DeepLinkRouter.openProfile(view.context, tag)
        }
    }

    override fun onButtonClick(holder: MessageButtonHolder) {
        val tag = holder.tvButton.tag
        // A null tag means the user is already followed, so the tap is ignored.
        if (tag != null) {
            if (tag is NewFansModel) {
                val model = holder.tvButton.tag as NewFansModel
                // When userModels is empty the user id passed on is null.
                listener?.followUser(model.type, ListUtils.getOrNull(model.userModels, 0)?.userId, FollowCallback(model, holder))
            }
        }
    }

    fun bindFollowButton(holder: MessageButtonHolder, model: NewFansModel) {
        super.bindEmptyViewHolder(holder, model)
        // The first entry of userModels gives the id; with no entry, the ?. chain leaves the tag
        // null.
        holder.itemView.tag = ListUtils.getOrNull(model.userModels, 0)?.userId
        holder.avatarImg.tag = ListUtils.getOrNull(model.userModels, 0)?.userId
        // The button only carries the model while the user can still be followed
        if (model.isFollow) {
            holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOWING)
            holder.tvButton.tag = null
        } else {
            holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOW)
            holder.tvButton.tag = model
        }
    }

}
