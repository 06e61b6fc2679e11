/*
 * Presenter for a KTV room's stage that reads the stage configuration and sends open, close and
 * star-level changes for the room named by the intent's roomId. Every request goes through
 * ApiServiceProvider with the default cache transformer, and each subscription is registered with
 * addDisposable. The two update calls share one request object, so fields written by one call
 * carry over into the next. Results go back to the view as plain callbacks, with no state kept
 * beyond that shared request.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.StagePresenter
import com.lorrenia.quasato.ktv.bean.KtvRoomStageConfig
import com.lorrenia.quasato.ktv.bean.SetKtvRoomStageModeReq
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean

class KtvStagePresenter : StagePresenter() {

    /**
     * Read on first access from the "roomId" extra, and 0 when the intent is null or the extra is
     * missing, so the intent must be in place before anything touches roomId.
     */
    val roomId by lazy { intent?.getLongExtra("roomId", 0L) ?: 0L }
    /**
     * One request object is reused by both update calls, so targetStarlight set by changeStageStar
     * is still present when changeStageState sends open or close.
     */
    private val stageReq by lazy { SetKtvRoomStageModeReq() }

    override fun loadStageMode() {
        view?.showLoading()
        // Only a response with isSuccess reaches showStageModeData; an unsuccessful body produces
        // no view call at all.
        val subscribe = ApiServiceProvider.getService().getKtvRoomStageModeData(roomId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(object : ApiSubscriber<BaseResponseBean<KtvRoomStageConfig>>() {

                    override fun onServerError(code: Int, message: String?) {
                        view?.showApiError(message ?: ResourceUtils.getString(R.string.common_server_error))
                    }

                    override fun onNetworkError(throwable: Throwable) {
                        view?.showNetworkError(ResourceUtils.getString(R.string.common_no_network))
                    }

                    override fun onFinished() {
                    }

                    override fun onData(t: BaseResponseBean<KtvRoomStageConfig>) {
                        t.run {
                            if (isSuccess) {
                                view?.showStageModeData(t.data)
                            }
                        }
                    }
                })
        // Registering the disposable lets the subscription be disposed together with the
        // presenter's other work.
        addDisposable(subscribe.disposable)
    }

    override fun changeStageStar(starLevel: Int) {
        stageReq.run {
            operate = "modify"
            targetStarlight = starLevel
            roomId = this@KtvStagePresenter.roomId
        }
        val observable = ApiServiceProvider.getService().updateKtvRoomStageMode(stageReq)
                .compose(CacheTransformers.defaultTransformer())
        val subscriber = object : ApiSubscriber<BaseResponseBean<EmptyResponse>>() {
                    override fun onFinished() {
                        // When isDelivered is false, the requested level is cleared back to 0 so
                        // it does not ride along on the next shared request.
                        if (!isDelivered) {
                            stageReq.targetStarlight = 0
                        }
                    }

                    override fun onServerError(code: Int, message: String?) {
                        // Failure paths call the no-argument form, while success passes the new
                        // level.
                        view?.updateStageFullStarResult()
                    }

                    override fun onNetworkError(throwable: Throwable) {
                        view?.updateStageFullStarResult()
                    }

                    override fun onData(t: BaseResponseBean<EmptyResponse>?) {
                        // For example, changeStageStar(3) with a successful reply calls
                        // updateStageFullStarResult(3); a null or failed reply shows errorMsg as a
                        // toast, resets targetStarlight to 0 and calls the no-argument form.
                        if (t != null && t.isSuccess) {
                            view?.updateStageFullStarResult(starLevel)
                        } else {
                            ToastUtils.showShort(t?.errorMsg)
                            stageReq.targetStarlight = 0
                            view?.updateStageFullStarResult()
                        }
                    }

                }
        observable.subscribeWith(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun changeStageState(isOpen: Boolean) {
        stageReq.run {
            roomId = this@KtvStagePresenter.roomId
            // Only roomId and operate are rewritten here; targetStarlight keeps whatever the last
            // star change left in the shared request.
            operate = if (isOpen) "open" else "close"
        }
        val observable = ApiServiceProvider.getService().updateKtvRoomStageMode(stageReq)
                .compose(CacheTransformers.defaultTransformer())
        val subscriber = object : ApiSubscriber<BaseResponseBean<EmptyResponse>>() {

                    override fun onServerError(code: Int, message: String?) {
                        view?.updateStageStateResult(false)
                    }

                    override fun onFinished() {
                    }

                    override fun onNetworkError(throwable: Throwable) {
                        view?.updateStageStateResult(false)
                    }

                    override fun onData(t: BaseResponseBean<EmptyResponse>?) {
                        // A null or unsuccessful body first reports dmError and errorMsg, and then
                        // the state result is false, because a null isSuccess falls back to false.
                        if (t == null || !t.isSuccess) {
                            view?.onOperateStageError(t?.dmError, t?.errorMsg)
                        }
                        view?.updateStageStateResult(t?.isSuccess ?: false)
                    }
                }
        observable.subscribeWith(subscriber)
        addDisposable(subscriber.disposable)
    }

}
