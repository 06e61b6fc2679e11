/*
 * Runs PeriodicStatsTask at once and then every five minutes on an RxJava interval, holding the
 * current subscription so it can be disposed later.
 */
package com.lorrenia.quasato.diagnostics

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object DeviceStatsMonitor {

    private var refreshDisposable : Disposable? = null
    fun start() {
        // Disposes any earlier interval first, so calling start again replaces the old timer
        // instead of adding a second one.
        stop()
        refreshDisposable = Observable.interval(0, 5, TimeUnit.MINUTES).subscribe(PeriodicStatsTask)
    }

    fun stop() {
        if (refreshDisposable?.isDisposed == false) {
            refreshDisposable?.dispose()
        }
        // Cleared even when already disposed, so a later stop does nothing.
        refreshDisposable = null
    }

}
