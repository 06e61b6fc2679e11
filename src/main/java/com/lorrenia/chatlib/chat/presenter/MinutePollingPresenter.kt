/*
 * Reloads a group data list once a minute while resumed and stops the timer on pause.
 */
package com.lorrenia.chatlib.chat.presenter

import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.quasato.general.base.PagedListPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MinutePollingPresenter(groupId: String?) :
    PagedListPresenter<Any, PagedListView>(
        GroupLiveDataSource(groupId),
        { it },
        null
    ) {

    private var refreshSubscription: Disposable? = null
    private var refreshCount = 0

    override fun markPaused() {
        super.markPaused()
        refreshSubscription?.run {
            if (!isDisposed) dispose()
        }
        refreshSubscription = null
    }

    override fun markResumed() {
        super.markResumed()
        // The first resume waits one minute before its first reload. Each later resume reloads at
        // once and then every minute, for example at 0, 1 and 2 minutes.
        val initDelay = if (refreshCount == 0) {
            1L
        } else {
            0L
        }
        refreshCount += 1
        refreshSubscription = Observable.interval(initDelay, 1L, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Ticks move to the main thread, then call the base loadData with true and an
                // empty string.
                super.loadData(true, "")
            }
    }

}
