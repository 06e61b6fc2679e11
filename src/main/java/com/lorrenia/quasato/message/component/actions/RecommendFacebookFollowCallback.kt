package com.lorrenia.quasato.message.component.actions

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.message.holder.MessageButtonHolder
import com.lorrenia.quasato.message.model.me.RecommendFacebookModel
import com.lorrenia.quasato.user.model.FollowResponseBean

/**
 * Follow result for one row. Failures only show a toast and leave the button tag set, so the user
 * can tap again.
 */
class RecommendFacebookFollowCallback(private val model: RecommendFacebookModel, private val holder: MessageButtonHolder) : ApiSubscriber<FollowResponseBean>() {
    override fun onFinished() {}

    override fun onServerError(code: Int, message: String) {
        ToastUtils.showShort(message)
    }

    override fun onNetworkError(tr: Throwable) {
        ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
    }

    override fun onData(data: FollowResponseBean) {
        onFollowSuccess(data)
    }

    fun onFollowSuccess(data: FollowResponseBean) {
        // Clearing the tag stops repeat follow requests; isFollow keeps FOLLOWING when the
        // row is bound again.
        model.isFollow = true
        // A holder rebound to another row meanwhile is left alone.
        if (holder.tvButton.tag !== model) return
        holder.tvButton.tag = null
        holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOWING)
    }
}
