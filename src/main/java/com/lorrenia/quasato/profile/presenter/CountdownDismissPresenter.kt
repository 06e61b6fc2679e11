/*
 * Dismisses the view's dialog once a countdown ends. loadUserData first cancels any timer still
 * running through loadData, then starts an RxJava timer whose Disposable is stored by
 * updateDisposable, so a new call restarts the countdown instead of stacking timers.
 */
package com.lorrenia.quasato.profile.presenter

import com.lorrenia.quasato.profile.ProfileMvpPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CountdownDismissPresenter : ProfileMvpPresenter() {

    private var disposable: Disposable? = null

    /**
     * Example: loadUserData(5) dismisses after five seconds; a second call at second three cancels
     * the first timer, and the dialog closes at second eight.
     */
    override fun loadUserData(countDownSeconds: Long) {
        loadData()
        addDisposable(
                Observable.timer(countDownSeconds, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view?.dismissDialog()
                        }, {
                            view?.dismissDialog()
                        }, { }, {
                            // Runs at subscription, before the timer fires, so the next loadData
                            // call can cancel it.
                            updateDisposable(it)
                        })
        )

    }

    override fun loadData() {
        // A null handle compares unequal to false, so the first call skips disposal.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }

    fun updateDisposable(disposable: Disposable?) {
        this.disposable = disposable
    }
}
