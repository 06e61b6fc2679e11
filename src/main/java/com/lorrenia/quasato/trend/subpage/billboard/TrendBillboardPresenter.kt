/*
 * Presents the billboard screen. On attach it asks the view to show its data, then relays each
 * TrendAreaChangeEvent from RxEventBus to the view's onAreaChange on the main thread.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.trend.main.TrendAreaChangeEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class TrendBillboardPresenter : BasePresenter<TrendBillboardView>() {
    override fun getViewClass(): Class<*> {
        AppMethodBeat.i(31998)
        val viewClass = TrendBillboardFragment::class.java
        AppMethodBeat.o(31998)
        return viewClass
    }

    /**
     * Hands off to bindView, which calls super.attachView itself, so the base attach happens
     * before showModel and before the subscription.
     */
    override fun attachView(view: TrendBillboardView) {
        AppMethodBeat.i(32004)
        bindView(view)
        AppMethodBeat.o(32004)
    }

    fun bindView(view: TrendBillboardView) {
        AppMethodBeat.i(32001)
        super.attachView(view)
        view?.showModel()
        addDisposable(
            RxEventBus.getInstance()
                .observe(TrendAreaChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<TrendAreaChangeEvent> {
                    AppMethodBeat.i(32003)
                    view?.onAreaChange()
                    AppMethodBeat.o(32003)
                })
        )
        AppMethodBeat.o(32001)
    }
}
