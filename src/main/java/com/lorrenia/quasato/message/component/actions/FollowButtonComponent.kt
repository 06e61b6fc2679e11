/*
 * Binds a RecommendPymkModel row that has a follow button, and performs the follow request.
 * Binding puts the first user's id on the row and the avatar, and puts the model itself on the
 * button only while isFollow is false. A button tap reads that model back and asks the listener to
 * follow. A FollowCallback then marks the model followed and switches the button, if the button
 * still belongs to that row.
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
import com.lorrenia.quasato.message.model.me.RecommendPymkModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.user.model.FollowResponseBean

class FollowButtonComponent(listener: MessageLegoAdapter.Listener?) : ButtonComponent<MessageButtonHolder, RecommendPymkModel>(listener) {

    override fun g(holder: MessageButtonHolder, model: RecommendPymkModel) {
        bindFollowButton(holder as MessageButtonHolder, model as RecommendPymkModel)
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
                DeepLinkRouter.openProfile(view.context, it)
            }
        }
    }

    override fun onButtonClick(holder: MessageButtonHolder) {
        // The button only carries the model while the user is not followed yet
        val tag = holder.tvButton.tag
        if (tag is RecommendPymkModel) {
            val callback = FollowCallback(tag, holder)
            // The user id is null when getItem yields no first user, and it is passed on as null.
            listener?.followUser(tag.type, ListUtils.getItem(tag.userModels, 0)?.userId, callback)
        }
    }

    /**
     * The button tag doubles as state: a model means a tappable FOLLOW button, and null means
     * FOLLOWING. A rebound row that is already followed therefore ignores taps.
     */
    fun bindFollowButton(holder: MessageButtonHolder, model: RecommendPymkModel) {
        super.g(holder, model)
        holder.itemView.tag = ListUtils.getItem(model.userModels, 0)?.userId
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
        if (model.isFollow) {
            holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOWING)
            holder.tvButton.tag = null
        } else {
            holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOW)
            holder.tvButton.tag = model
        }
    }

    /**
     * Captures the model and the holder at tap time. The holder may have been recycled for another
     * row before the response arrives.
     */
    class FollowCallback(private val model: RecommendPymkModel, private val holder: MessageButtonHolder) : ApiSubscriber<FollowResponseBean>() {
        /**
         * A network failure shows a fixed string resource, and a server error shows the server's
         * message. Neither changes the model or the button.
         */
        override fun onNetworkError(throwable: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
        }

        override fun onServerError(code: Int, message: String) {
            ToastUtils.showShort(message)
        }

        override fun onData(response: FollowResponseBean) {
            updateFollowed(response as FollowResponseBean)
        }

        fun updateFollowed(response: FollowResponseBean) {
            // Clearing the tag makes further taps no-ops while the holder still shows this row.
            // Setting isFollow keeps the row showing FOLLOWING when it is rebound.
            model.isFollow = true
            // Compares by identity. If the holder was rebound during the request, its button tags
            // another model or null, and the view is left alone. The model flag above is set
            // either way.
            if (holder.tvButton.tag === model) {
                holder.tvButton.tag = null
                holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOWING)
            }
        }

        /**
         * There is nothing to undo here, because the tap did not change the button before the
         * request.
         */
        override fun onFinished() {

        }
    }
}
