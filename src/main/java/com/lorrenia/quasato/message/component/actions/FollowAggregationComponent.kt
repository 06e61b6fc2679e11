/*
 * Binds an aggregated follow message with a follow button and sends follow requests through the
 * adapter listener. At bind time, view tags hold the state: the avatar and row get the first
 * user's id, and the button gets the model only while it is not followed. A click reads the model
 * back from the button tag, and FollowCallback updates the model and, if the row still shows it,
 * the button.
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
import com.lorrenia.quasato.message.model.me.SingleFollowAggregationModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.user.model.FollowResponseBean

/**
 * 聚合关注
 */
class FollowAggregationComponent(listener: MessageLegoAdapter.Listener?) :
    ButtonComponent<MessageButtonHolder, SingleFollowAggregationModel>(listener) {
    override fun g(holder: MessageButtonHolder, model: SingleFollowAggregationModel) {
        bindFollowButton(holder as MessageButtonHolder, model as SingleFollowAggregationModel)
    }

    fun bindFollowButton(holder: MessageButtonHolder, model: SingleFollowAggregationModel) {
        super.g(holder, model)
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
        holder.itemView.tag = ListUtils.getItem(model.userModels, 0)?.userId
        // A followed model clears the button tag, so onButtonClick finds no model and sends no
        // second request.
        if (model.isFollow) {
            holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOWING)
            holder.tvButton.tag = null
        } else {
            holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOW)
            // The stored model is both the click payload and the identity marker that
            // FollowCallback checks.
            holder.tvButton.tag = model
        }
    }

    override fun onButtonClick(holder: MessageButtonHolder) {
        val model = holder.tvButton.tag
        if (model is SingleFollowAggregationModel) {
            val callback = FollowCallback(model, holder)
            // The callback captures both model and holder because the response may arrive after
            // the row has scrolled away and been rebound.
            listener?.followUser(model.type, ListUtils.getItem(model.userModels, 0)?.userId, callback)
        }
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
        if (userID is String) {
            DeepLinkRouter.openProfile(view.context, userID)
        }
    }

    class FollowCallback(private val model: SingleFollowAggregationModel, private val holder: MessageButtonHolder) : ApiSubscriber<FollowResponseBean>() {
        override fun onNext(data: FollowResponseBean) {
            // The model is updated first, so a later rebind shows FOLLOWING even when this holder
            // now shows another row.
            model.isFollow = true
            // This is a reference check: a recycled holder has a different model or null in its
            // tag, and its button must stay untouched.
            if (holder.tvButton.tag !== model) return
            holder.tvButton.tag = null
            holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOWING)
        }

        /**
         * The button stays in FOLLOW state and its tag keeps the model, so the user can tap again.
         */
        override fun onServerError(code: Int, message: String) {
            ToastUtils.showShort(message)
        }

        override fun onNetworkError(e: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
        }

        override fun onFinished() {

        }
    }
}
