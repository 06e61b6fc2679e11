/*
 * Collects the Rx subscriptions that subclasses register through addDispose and disposes them all
 * in onCleared, when the view model's owner clears it.
 */
package com.lorrenia.quasato.player.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel() {

    private val mCompositeDisposable = CompositeDisposable()

    protected fun addDispose(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        mCompositeDisposable.dispose()
    }
}
