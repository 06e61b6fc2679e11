/*
 * Base presenter for party media lists. start shows the view's loading state and the loading
 * indicator only on the first call. stop clears subscriptions in the shared composite but leaves
 * started set.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.ktvlib.contract.LoadingView2
import com.lorrenia.ktvlib.contract.MediaListView
import io.reactivex.disposables.CompositeDisposable

abstract class BasePartyPresenter(@JvmField protected val view: MediaListView) : LoadingView2 {
    @JvmField
    protected val disposables = CompositeDisposable()

    private var started = false

    override fun start() {
        if (!started) {
            started = true
            view.showLoading()
            showLoadingIndicator()
        }
    }

    override fun stop() {
        disposables.clear()
    }

    open fun onPrimary(primary: Boolean) {
    }
}
