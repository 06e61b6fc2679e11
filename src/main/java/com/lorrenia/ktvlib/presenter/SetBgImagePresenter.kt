/*
 * Sends the user's chosen background image for a room to the server and reports the outcome with
 * toasts. A successful choice is marked selected on the bean and broadcast as a KtvBgImgEvent on
 * RxEventBus, so other subscribers can react. Loading is shown before the request and hidden in
 * onFinished.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.RoomBgPresenter
import com.lorrenia.ktvlib.event.KtvBgImgEvent
import com.lorrenia.quasato.ktv.bean.KtvBgImgBean
import com.lorrenia.quasato.ktv.bean.SetKtvBgImgRequest
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean

class SetBgImagePresenter : RoomBgPresenter() {

    override fun selectBgImage(roomId: Long, bgImgBean: KtvBgImgBean) {
        view?.showLoading()
        val requestBody = SetKtvBgImgRequest().apply {
            this.roomId = roomId
            this.bgId = bgImgBean.id
        }
        // Server errors prefer the server's message and fall back to the generic failure string
        // when the message is null.
        val requestCallback = object : ApiSubscriber<BaseResponseBean<EmptyResponse>>() {
            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.set_bg_failed))
            }

            override fun onFinished() {
                view?.hideLoading()
            }

            override fun onNetworkError(ex: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.party_feed_network_error))
            }

            override fun onData(model: BaseResponseBean<EmptyResponse>) {
                // A response that arrives but is not successful is treated as a failure: the bean
                // stays unselected and no event is posted.
                if (!model.isSuccess) {
                    ToastUtils.showShort(model.errorMsg ?: ResourceUtils.getString(R.string.set_bg_failed))
                    return
                }
                ToastUtils.showShort(ResourceUtils.getString(R.string.set_bg_success))
                // The bean is mutated before posting, so event receivers see isSelected already
                // set to true.
                bgImgBean.isSelected = true
                RxEventBus.getInstance().post(KtvBgImgEvent(bgImgBean))
            }
        }
        ApiServiceProvider.getService().setKtvBgImgList(requestBody)
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(requestCallback)
        addDisposable(requestCallback.disposable)
    }
}
