/*
 * Handles the result of a follow request for a RecommendFollowModel row. An error shows a toast
 * with the server's message, or a fixed string on network failure. Success marks the model as
 * followed and switches the button to FOLLOWING.
 */
package com.lorrenia.quasato.message.component.actions

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.message.holder.MessageButtonHolder
import com.lorrenia.quasato.message.model.me.RecommendFollowModel
import com.lorrenia.quasato.user.model.FollowResponseBean

class RecommendFollowCallback(private val model: RecommendFollowModel, private val holder: MessageButtonHolder) : ApiSubscriber<FollowResponseBean>() {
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
        // This is set before the holder check, so any later bind of this model still shows
        // FOLLOWING.
        model.isFollow = true
        // A holder rebound to another row meanwhile is left alone.
        if (holder.tvButton.tag !== model) return
        // With the tag cleared, onButtonClick ignores further taps on this button.
        holder.tvButton.tag = null
        holder.switchTextViewState(MessageButtonHolder.ButtonState.FOLLOWING)
    }
}
