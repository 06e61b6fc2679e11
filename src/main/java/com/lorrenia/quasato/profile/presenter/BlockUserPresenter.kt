/*
 * Blocks or unblocks another user from the profile screen and reports the outcome to the
 * BlockUserContract view. toggleBlock chooses a UserManager request by the isBlock flag and
 * subscribes an ApiSubscriber to it. It then hands that subscriber's disposable to addDisposable.
 */
package com.lorrenia.quasato.profile.presenter

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.profile.edit.BlockUserContract
import com.lorrenia.quasato.user.UserManager

/**
 * 屏蔽其他用户的Presenter
 */
class BlockUserPresenter : BlockUserContract.Presenter() {
    override fun getViewClass(): Class<*> =
        BlockUserContract.View::class.java

    override fun toggleBlock(userId: String?, isBlock: Boolean) {
        // isBlock true selects queryStatus and false selects queryRelation; both pass the
        // "user_profile" string and share the same subscriber.
        val request = if (isBlock) UserManager.queryStatus("user_profile", userId) else UserManager.queryRelation("user_profile", userId)
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String?) {
                view?.showToast(message)
            }

            override fun onNetworkError(e: Throwable) {
                view?.showToast(R.string.bg6)
            }

            override fun onData(response: EmptyResponse) {
                if (isBlock) {
                    // The private conversation is removed only on a successful block with a
                    // non-null userId; unblocking leaves conversations untouched.
                    userId?.let { uid ->
                        ChatServiceProxy.removePrivateConversation(uid)
                    }
                    view?.showToast(R.string.gk)
                } else {
                    view?.showToast(R.string.d2p)
                }
                // Runs after every successful response with the requested flag; server and network
                // errors only show a toast and skip this call.
                view?.showUnBlock(isBlock)
            }

        }
        request.subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }
}
