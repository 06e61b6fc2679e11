/*
 * Performs a prize wheel draw and passes the outcome to PrizeWheelView. Attaching a view also
 * subscribes to login events on the main thread and closes the view's dialog when one arrives.
 * drawPrize subscribes an ApiSubscriber to drawPrizeWheel and turns server errors, network errors
 * and data into view calls. Both subscriptions are handed to addDisposable.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.user.model.LoginEvent
import io.reactivex.android.schedulers.AndroidSchedulers

class PrizeWheelDrawPresenter : BasePrizeWheelPresenter() {
    /**
     * Routed through attachViewAndObserveLogin so that every attach also starts the login
     * subscription.
     */
    override fun attachView(view: PrizeWheelView) {
        AppMethodBeat.i(147332)
        attachViewAndObserveLogin(view)
        AppMethodBeat.o(147332)
    }

    override fun drawPrize() {
        AppMethodBeat.i(147335)
        // Each callback goes through view?., so a reply that arrives after the view is gone is
        // dropped.
        val subscriber = object : ApiSubscriber<ApiResponse<PrizeWheelDetail>>() {
            override fun onServerError(code: Int, message: String?) {
                AppMethodBeat.i(147330)
                // Uses the server's message when there is one, and falls back to the generic
                // server_error string when it is null.
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.server_error))
                view?.showDrawPrizeWheelError()
                AppMethodBeat.o(147330)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(147333)
                ToastUtils.showShortRes(R.string.network_error)
                view?.showDrawPrizeWheelError()
                AppMethodBeat.o(147333)
            }

            override fun onFinished() {
            }

            // The whole envelope is passed on, so the view also receives errorCode and
            // errorMessage along with the detail.
            override fun onData(data: ApiResponse<PrizeWheelDetail>) {
                AppMethodBeat.i(147328)
                showResult(data)
                AppMethodBeat.o(147328)
            }

            private fun showResult(response: ApiResponse<PrizeWheelDetail>) {
                AppMethodBeat.i(147327)
                val view = view
                view?.showDrawPrizeWheelGiftResult(response)
                AppMethodBeat.o(147327)
            }

        }
        FamilyJoinApi.apiService.drawPrizeWheel().compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(147335)
    }


    fun attachViewAndObserveLogin(view: PrizeWheelView) {
        AppMethodBeat.i(147329)
        // The base attach runs first, so the view is already set when the first login event is
        // handled.
        super.attachView(view)
        // Events are moved to the main thread before dismissDialog runs, because that call acts on
        // the view.
        val disposable = RxEventBus.getInstance().observe(LoginEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            AppMethodBeat.i(147326)
            this@PrizeWheelDrawPresenter.view?.dismissDialog()
            AppMethodBeat.o(147326)
        }
        addDisposable(disposable)
        AppMethodBeat.o(147329)
    }
}
