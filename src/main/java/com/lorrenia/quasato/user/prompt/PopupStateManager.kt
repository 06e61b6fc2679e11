/*
 * Holds process-wide in-memory switches that decide whether a popup may appear, combined with
 * stored AppPreferences settings and the router's floating-window state. Dismiss and block calls
 * set the switches, and the canShow queries read them. None of these in-memory flags survive a
 * restart. Three readiness flags act as a gate: once all are true, unless the popup is permanently
 * hidden, a one-shot timer posts a sticky PendingHolder 300 ms later.
 */
package com.lorrenia.quasato.user.prompt

import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.rx.RxEventBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.TimerTask

object PopupStateManager {


    /**
     * Set by markDismissed(false) and never reset here, so canShowPopup stays false for the rest
     * of the process.
     */
    private var dismissedByUser = false
    var blocked = false

    private var dismissedThisSession = false

    private var laterDismissed = false

    private var permanentlyHidden = false

    // Once all three are set, the pending popup event is posted after a short delay
    private var firstReady = false
    private var secondReady = false
    private var thirdReady = false

    private val disposables: CompositeDisposable  by lazy {
        CompositeDisposable()
    }

    fun addDisposable(dispose: Disposable) {
        disposables.add(dispose)
    }

    fun releaseDisposables() {
        disposables.clear()
    }

    fun unblock() {
        blocked = false
        // Sticky post, so subscribers that register after unblocking still receive ReservedHolder.
        RxEventBus.getInstance().postSticky(ReservedHolder())
    }

    fun block() {
        blocked = true
    }

    fun dismissLater() {
        markDismissed(false)
        laterDismissed = true
    }

    fun dismissPermanently() {
        AppPreferences.setPopupClosedManually(true)
        markDismissed(false)
    }

    fun markDismissed(permanent: Boolean = false) {
        if (permanent) {
            permanentlyHidden = true
        } else {
            dismissedByUser = true
            dismissedThisSession  = true
        }
        blocked = true
    }

    fun markDismissedLater() {
        laterDismissed = true
    }

    fun setSessionDismissed(dismissed: Boolean) {
        dismissedThisSession = dismissed
    }


    fun setFirstReady(ready: Boolean) {
        // Only a real change reschedules: repeating true is ignored, but toggling a flag off and
        // back on while the others are true schedules another post.
        if (firstReady == ready) return
        firstReady = ready
        scheduleIfReady()
    }

    fun setSecondReady(ready: Boolean) {
        if (secondReady == ready) return
        secondReady = ready
        scheduleIfReady()
    }

    fun setThirdReady(ready: Boolean) {
        if (thirdReady == ready) return
        thirdReady = ready
        scheduleIfReady()
    }

    fun canShowPopup():Boolean {
        return !dismissedByUser && !blocked && AppPreferences.isPopupEnabled() && !isRestricted()
    }

    fun canShowNow(force: Boolean): Boolean {
        // force skips only the already-shown check; for example, shown before, force true, window
        // open and canShowPopup true gives true.
        return canShowPopup()&&(!AppPreferences.hasShownPopup() || force) && AppRouter.isPlayerFloatingWindowOpen()
    }

    /**
     * Unlike canShowPopup, this ignores dismissedByUser and the region restriction.
     */
    fun canShowLater(): Boolean = !laterDismissed && !blocked && AppPreferences.isPopupEnabled()

    fun canShowAgain(): Boolean = !dismissedThisSession && canShowPopup()

    fun isRestricted() = with(AppPreferences) {
        isRegionRestricted() && !isRestrictionBypassed()
    }

    private fun scheduleIfReady() {
        // permanentlyHidden is set only by markDismissed(true).
        if (permanentlyHidden) return
        if (firstReady && secondReady && thirdReady) {
            // Each schedule gets its own Timer, which the task cancels in finally so the timer
            // thread ends after one run.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        PopupDelayTask().run()
                    } finally {
                        timer.cancel()
                    }
                }
            }, 300)
        }
    }

    fun dismissThisSession() {
        dismissedThisSession = true
        markDismissed(false)
    }


}
