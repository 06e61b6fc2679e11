package com.lorrenia.chatlib.inbox.recall

import com.lorrenia.chatlib.utils.setAcceptStrangers
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.SelfChatHelper
import com.lorrenia.chatlib.bean.GetStrangerRecallSilentResult
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.event.VoiceEvent
import com.lorrenia.quasato.user.UserPrefs

class StrangerRecallPresenterImpl : StrangerRecallPresenter() {
    override fun turnOnRecallSilent() {
        AppMethodBeat.i(143039)
        // Local change only: no server request is made and no progress is shown.
        SelfChatHelper.getInstance().updateConversationVisibility(1)
        ToastUtils.showShortRes(R.string.recall_silent_toast)
        AppMethodBeat.o(143039)
    }

    override fun turnOffRecallSilent() {
        AppMethodBeat.i(143042)
        SelfChatHelper.getInstance().clearUnreadCountStranger(1)
        ToastUtils.showShortRes(R.string.recall_read_toast)
        AppMethodBeat.o(143042)
    }

    override fun fetchRecallSilent() {
        AppMethodBeat.i(143027)
        view?.showProgress()
        // The progress shown above is hidden in onFinished, apart from the data and error
        // callbacks.
        val subscriber = object : ApiSubscriber<GetStrangerRecallSilentResult>() {
            override fun onData(data: GetStrangerRecallSilentResult) {
                AppMethodBeat.i(143029)
                view?.showModel(data)
                AppMethodBeat.o(143029)
            }

            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(143045)
                // A server error without a message falls back to the generic network error text.
                view?.onModelFailure(if (message != null) message else ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(143045)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(143048)
                view?.onModelFailure(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(143048)
            }

            override fun onFinished() {
                AppMethodBeat.i(143040)
                view?.hideProgress()
                AppMethodBeat.o(143040)
            }
        }
        ChatApiHolder.getApi().getSetStrangerRecallSilent()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(143027)
    }

    override fun setAcceptStrangers(accept: Boolean) {
        AppMethodBeat.i(143032)
        view?.showProgress()

        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(data: EmptyResponse) {
                AppMethodBeat.i(143024)
                // accept is passed back so the view knows which requested state took effect or
                // failed.
                view?.onSetAcceptStrangerMessageSuccess(accept)
                AppMethodBeat.o(143024)
            }

            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(143035)
                view?.onSetAcceptStrangerMessageError(accept, if (message != null) message else ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(143035)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(143038)
                view?.onSetAcceptStrangerMessageError(accept, ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(143038)
            }

            override fun onFinished() {
                AppMethodBeat.i(143030)
                view?.hideProgress()
                AppMethodBeat.o(143030)
            }
        }
        // Accepting strangers reverts the silent setting, and refusing sets it. Both requests
        // share one subscriber.
        if (accept) {
            ChatApiHolder.getApi().revertSetStrangerRecallSilent().compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        } else {
            ChatApiHolder.getApi().setStrangerRecallSilent().compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        }
        // Tracked through addDisposable so the request can be disposed together with the
        // presenter's other subscriptions.
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(143032)
    }

    override fun saveAcceptStrangers(accept: Boolean) {
        AppMethodBeat.i(143036)
        // The preference is written before VoiceEvent is posted, so listeners that read it see the
        // new value.
        UserPrefs.FamilyPrefs.setAcceptStrangers(accept)
        RxEventBus.getInstance().post(VoiceEvent())
        AppMethodBeat.o(143036)
    }
}
