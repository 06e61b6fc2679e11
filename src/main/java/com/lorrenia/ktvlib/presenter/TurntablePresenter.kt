package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.contract.PlayerActionView
import com.lorrenia.ktvlib.contract.TurntableView
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.bean.TurntableSwitch

/**
 * Fetches the turntable switch for the current room when the player action finishes, then passes
 * it to TurntableView. start and stop do nothing.
 */
class TurntablePresenter(
    val viewer: TurntableView
) : PlayerActionView {

    override fun start() {}

    override fun stop() {}

    override fun onFinish() {
        val room = KtvRoomManager.roomState.getRoom()
        // Without a current room, no request is made and the view is not updated.
        if (room != null) {
            ApiServiceProvider.getService().getTurntableSwitch(room.id)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<BaseResponseBean<TurntableSwitch>>() {
                    override fun onServerError(code: Int, message: String?) {
                        val errorMsg = "$message($code)"
                    }

                    override fun onNetworkError(ex: Throwable) {}

                    override fun onData(model: BaseResponseBean<TurntableSwitch>) {
                        // The view is notified only when the response carries data, and failures
                        // leave the view unchanged.
                        model.data?.also { viewer.onTurntableSwitchChanged(it) }
                    }

                    override fun onFinished() {}
                })
        }
    }
}
