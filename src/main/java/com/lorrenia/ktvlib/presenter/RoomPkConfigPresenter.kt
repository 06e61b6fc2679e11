/*
 * Fetches the PK configuration for the current KTV room, stores it in the shared room state and
 * passes it to the view. A missing room closes the view, and server, network and unsuccessful
 * responses each show an error.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.ConfigPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.KtvRoomPkConfig
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean

class RoomPkConfigPresenter : ConfigPresenter() {
    override fun loadConfig() {
        view?.showLoading()
        val roomId = KtvRoomManager.roomState.getRoom()?.id
        // A null or zero room id counts as no room, and the view is closed right after loading was
        // shown.
        if (roomId == null || roomId == 0L) {
            view?.close()
            return
        }
        val observer = object : ApiSubscriber<BaseResponseBean<KtvRoomPkConfig>>() {
            override fun onServerError(code: Int, message: String) {
                view?.showError(message)
            }

            override fun onNetworkError(tr: Throwable) {
                // Network failures show a fixed string resource instead of the throwable's
                // message.
                view?.showError(ResourceUtils.getString(R.string.j5))
            }

            override fun onData(model: BaseResponseBean<KtvRoomPkConfig>) {
                handleResponse(model)
            }

            override fun onFinished() {
            }

            private fun handleResponse(model: BaseResponseBean<KtvRoomPkConfig>) {
                // A delivered response can still report failure. On success the config is stored
                // in room state before the view is told, so room state already holds it when the
                // view reacts.
                if (model.isSuccess) {
                    KtvRoomManager.roomState.setPkConfig(model.data)
                    view?.onDataLoaded(model.data)
                } else {
                    view?.showError(model.errorMsg)
                }
            }

        }
        // The request goes through the default cache transformer, and its disposable is registered
        // so it can be cancelled with the presenter.
        ApiServiceProvider.getService().fetchRoomPkConfig(roomId).compose(CacheTransformers.defaultTransformer()).subscribe(observer)
        addDisposable(observer.getDisposable())
    }
}
