/*
 * Sends the deferred referrer to the server until one report succeeds. referrerReported is an
 * in-memory guard against overlapping requests and is cleared on error or completion. The
 * persisted DfReferrerReported flag, set only on success, stops all later reports.
 */
package com.lorrenia.quasato.referrer

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.common.SMAppDataUtils
import com.lorrenia.quasato.user.model.DfReferrerRequest
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object ReferrerReporter {

    @Transient
    private var referrerReported = false

    private object ReportSuccessConsumer : Consumer<EmptyResponse> {
        override fun accept(t: EmptyResponse) {
            AppPreferences.setDfReferrerReported(true)
        }
    }

    private object ReportErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            referrerReported = false
        }
    }

    private object ReportCompleteAction : Action {
        override fun run() {
            referrerReported = false
        }
    }

    @JvmStatic
    fun reportReferrer(referrer: String) {
        if (referrerReported || referrer.isEmpty() || AppPreferences.isDfReferrerReported()) {
            return
        }
        // The guard is set before subscribing, so a call made while the request is in flight
        // returns early.
        referrerReported = true
        val request = DfReferrerRequest(referrer, SMAppDataUtils.get().appsFlyerUid, SMAppDataUtils.get().gaid)
        // The request runs on the io scheduler with no observeOn, so the consumers also run on
        // that background thread.
        QuasaToApplication.getApplicationComponent().apiClient.apiService.reportDfReferrer(request)
                .subscribeOn(Schedulers.io())
                .subscribe(ReportSuccessConsumer, ReportErrorConsumer, ReportCompleteAction)
    }
}
