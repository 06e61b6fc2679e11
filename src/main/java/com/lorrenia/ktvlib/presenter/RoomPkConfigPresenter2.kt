/*
 * Sends one-field room PK config changes to the server: each setter builds a KtvRoomPkConfig
 * carrying only its own value, with every other field null, and updatePkConfig posts it. On
 * success the returned config is stored in KtvRoomManager.roomState, the view is told, and a
 * KtvRoomPkConfigChangedEvent is broadcast; failures only show a toast.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.SwitchPresenter
import com.lorrenia.ktvlib.event.KtvRoomPkConfigChangedEvent
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.KtvRoomPkConfig
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean

class RoomPkConfigPresenter2 : SwitchPresenter() {
    /**
     * Read on first use and then cached, so later room switches are not seen; it is 0 if no room
     * exists at that moment.
     */
    private val roomId by lazy {
        KtvRoomManager.roomState.getRoom()?.id ?: 0L
    }

    override fun setMicEnabled(value: Boolean) {
        // No setter here ever fills the third constructor slot.
        updatePkConfig(KtvRoomPkConfig(roomId, null, null, value, null, null))
    }

    override fun setLyricEnabled(value: Boolean) {
        updatePkConfig(KtvRoomPkConfig(roomId, null, null, null, null, value))
    }

    override fun setVolumeLevel(value: Int) {
        updatePkConfig(KtvRoomPkConfig(roomId, value, null, null, null, null))
    }

    override fun setFeatureEnabled(value: Boolean) {
        updatePkConfig(KtvRoomPkConfig(roomId, null, null, null, value, null))
    }

    private fun updatePkConfig(body: KtvRoomPkConfig) {
        val subscriber = object : ApiSubscriber<BaseResponseBean<KtvRoomPkConfig>>() {
            override fun onData(data: BaseResponseBean<KtvRoomPkConfig>) {
                // Both the success flag and non-null data are required; a success without data is
                // reported as a network error.
                if (data.isSuccess && data.data != null) {
                    KtvRoomManager.roomState.setPkConfig(data.data)
                    view?.onUpdateSuccess()
                    RxEventBus.getInstance().post(KtvRoomPkConfigChangedEvent())
                } else {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                }
            }

            override fun onServerError(errorCode: Int, errorMessage: String) {
                ToastUtils.showShort(errorMessage)
            }

            // Nothing needs undoing here, since nothing is shown while the request runs.
            override fun onFinished() {

            }

            override fun onNetworkError(throwable: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }
        }
        ApiServiceProvider.getService().updateRoomPKConfig(body)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

}
