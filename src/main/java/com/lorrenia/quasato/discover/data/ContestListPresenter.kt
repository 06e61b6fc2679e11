/*
 * Fetches the first contest page with the argument 14, the same one ContestDataSource uses for a
 * refresh. The request runs on the RxJava io scheduler, and the result is delivered on the Android
 * main thread to a private observer. That observer's onNext passes each ContestBean to onResponse.
 */
package com.lorrenia.quasato.discover.data

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.discover.bean.ContestBean
import com.lorrenia.quasato.discover.contract.DiscoverPresenter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ContestListPresenter : DiscoverPresenter() {
    override fun getViewClass(): Class<*> {
        return ContestListPresenter::class.java
    }

    override fun loadContests() {
        AppMethodBeat.i(50972)
        QuasaToApplication.getApplicationComponent().apiClient.api().getContest(14)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(ContestObserver())
        AppMethodBeat.o(50972)

    }

    private class ContestObserver : Observer<ContestBean> {

        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(response: ContestBean) {
            AppMethodBeat.i(50982)
            onResponse(response)
            AppMethodBeat.o(50982)
        }

        override fun onError(e: Throwable) {

        }

        fun onResponse(response: ContestBean) {

        }

    }


}
