/*
 * Loads the prize wheel guide from the network and hands it to the attached view.
 * fetchPrizeWheelGuide builds an ApiSubscriber and subscribes it to loadPrizeWheel after the
 * default cache transformer. It then registers the subscription through addDisposable. Only onData
 * reaches the view, through onGuideLoaded; the error callbacks leave the view untouched.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.familylib.network.FamilyJoinApi

class PrizeWheelPresenterImpl : PrizeWheelPresenter() {
    override fun fetchPrizeWheelGuide() {
        AppMethodBeat.i(147394)
        val subscriber = object : ApiSubscriber<ApiResponse<PrizeWheelInfo>>() {
            override fun onFinished() {
            }

            override fun onData(data: ApiResponse<PrizeWheelInfo>?) {
                AppMethodBeat.i(147397)
                onGuideLoaded(data)
                AppMethodBeat.o(147397)
            }

            override fun onNetworkError(throwable: Throwable) {
                AppMethodBeat.i(147408)
                AppMethodBeat.o(147408)
            }

            override fun onServerError(errorCode: Int, errorMessage: String?) {
            }

            fun onGuideLoaded(response: ApiResponse<PrizeWheelInfo>?) {
                AppMethodBeat.i(147396)
                // The view is read when data arrives, so if it is null at that moment nothing is
                // shown. A null response passes null info to the dialog.
                val prizeWheelView = this@PrizeWheelPresenterImpl.view
                prizeWheelView?.showPrizeWheelGuideDialog(response?.data)
                AppMethodBeat.o(147396)
            }
        }
        FamilyJoinApi.apiService.loadPrizeWheel()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(147394)
    }
}
