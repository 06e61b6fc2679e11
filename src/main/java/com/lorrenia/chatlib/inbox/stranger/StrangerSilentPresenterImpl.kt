/*
 * Handles the stranger-message settings. Local actions go through SelfChatHelper and end with a
 * toast, while status reads and accept changes call ChatApiHolder's API through an ApiSubscriber.
 * Each network call shows progress first and hides it in onFinished. Network errors report a fixed
 * fallback string, and server errors report the server message when one is present. After
 * subscribing, each subscriber's disposable is passed to addDisposable.
 */
package com.lorrenia.chatlib.inbox.stranger

import com.lorrenia.chatlib.utils.saveAcceptStrangerSetting
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.GetStrangerSilentResult
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.event.VoiceEvent
import com.lorrenia.quasato.user.UserPrefs

class StrangerSilentPresenterImpl : StrangerSilentPresenter() {
    override fun clearStrangers() {
        SelfChatHelper.getInstance().clearStrangers()
        // Shown right after the call, without waiting for any result from clearStrangers.
        ToastUtils.showShortRes(R.string.chat_n1)
    }

    override fun blockStrangers() {
        // Only clears the stranger unread count for TYPE_STRANGER, then shows the same toast as
        // clearStrangers.
        SelfChatHelper.getInstance().clearUnreadCountStranger(SelfChatHelper.TYPE_STRANGER)
        ToastUtils.showShortRes(R.string.chat_n1)
    }

    override fun fetchStrangerSilentStatus() {
        view?.showProgress()
        val subscriber = object : ApiSubscriber<GetStrangerSilentResult>() {
            override fun onData(result: GetStrangerSilentResult) {
                view?.showModel(result)
            }

            override fun onFinished() {
                view?.hideProgress()
            }

            override fun onNetworkError(e: Throwable) {
                view?.onModelFailure(ResourceUtils.getString(R.string.r3))
            }

            override fun onServerError(code: Int, message: String?) {
                // A null server message falls back to the same string used for network errors.
                view?.onModelFailure(message ?: ResourceUtils.getString(R.string.r3))
            }

        }
        ChatApiHolder.getApi().getSetStrangerSilent()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        // Read after subscribe, so the presenter tracks the request that has just started.
        addDisposable(subscriber.disposable)
    }

    /**
     * Accepting calls revertSetStrangerSilent and refusing calls setStrangerSilent. Both callbacks
     * pass the requested value back, so the view knows which change succeeded or failed.
     */
    override fun setAcceptStrangerMessage(accept: Boolean) {
        view?.showProgress()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(response: EmptyResponse?) {
                view?.onSetAcceptStrangerMessageSuccess(accept)
            }

            override fun onFinished() {
                view?.hideProgress()
            }

            override fun onNetworkError(e: Throwable) {
                view?.onSetAcceptStrangerMessageError(accept, ResourceUtils.getString(R.string.r3))
            }

            override fun onServerError(code: Int, message: String?) {
                // As in the fetch, a null server message falls back to the shared error string.
                view?.onSetAcceptStrangerMessageError(accept, message
                        ?: ResourceUtils.getString(R.string.r3))
            }

        }
        (if (accept) ChatApiHolder.getApi().revertSetStrangerSilent() else ChatApiHolder.getApi().setStrangerSilent())
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun saveAcceptStrangerSetting(accept: Boolean) {
        // Stored locally only, with no network request. The VoiceEvent posted next tells bus
        // listeners that the setting changed.
        UserPrefs.saveAcceptStrangerSetting(accept)
        RxEventBus.getInstance().post(VoiceEvent())
    }
}
