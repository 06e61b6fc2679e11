/*
 * Decides whether to show the prize wheel guide popup and records each showing. checkShowGuide
 * applies local limits first: one show per day, plus a cap on shows within a rolling interval, and
 * both limits depend on registration. It then asks the server, and GuideCheckObserver shows
 * PrizeWheelGuideDialogFragment only when the reply's status is true and popups are still allowed.
 * Recent show times are kept in UserPrefs as a JSON list of millisecond timestamps, oldest first,
 * and trimmed to maxShowCount on every save.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import androidx.annotation.IntRange
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object PrizeWheelGuideManager {

    @get:IntRange(from = 1)
    private val maxShowCount: Int
        get() {
            AppMethodBeat.i(147383)
            // The cap is three shows for registered users and one for guests. It is read on each
            // access, so a login changes the cap at once.
            val result = if (UserManager2.isRegistered) 3 else 1
            AppMethodBeat.o(147383)
            return result
        }

    private val showIntervalMillis: Long
        get() {
            AppMethodBeat.i(147384)
            // Seven days is 604,800,000 ms and two days is 172,800,000 ms.
            val result = if (UserManager2.isRegistered) 7 * 24 * 60 * 60 * 1000L else 2 * 24 * 60 * 60 * 1000L
            AppMethodBeat.o(147384)
            return result
        }

    fun checkShowGuide(activity: AppCompatActivity, guideShowConsumer: Consumer<Any>): Disposable? {
        AppMethodBeat.i(147388)
        // A show on the same day as the last one blocks another show, whatever the count.
        if (DateUtils2.isSameDay(UserPrefs.lastShowPrizeWheelTime, System.currentTimeMillis())) {
            AppMethodBeat.o(147388)
            return null
        }
        // Any failure while loading the history skips the guide for this call, and the stored
        // history is left as it was.
        val recentShows = try {
            loadRecentShows()
        } catch (e: Exception) {
            AppMethodBeat.o(147388)
            return null
        }
        // recentShows[0] is the oldest kept show. For example, a registered user with shows on
        // days 1, 3 and 5 gets nothing on day 6, because 5 days is less than 7. On day 9, 8 days
        // have passed, so the check goes on.
        if (recentShows.size >= maxShowCount) {
            if (System.currentTimeMillis() - recentShows[0] < showIntervalMillis) {
                AppMethodBeat.o(147388)
                return null
            }
        }
        // PopupStateManager is asked before any network request is made.
        if (!PopupStateManager.canShowPopup()) {
            AppMethodBeat.o(147388)
            return null
        }
        val disposable = GuideCheckObserver(
            recentShows,
            activity
        )
        FamilyJoinApi.apiService
            .checkShowPrizeWheelGuide()
            .compose(CacheTransformers.defaultTransformer())
            .doOnNext(StatusFilterConsumer(guideShowConsumer))
            .subscribe(disposable)
        // The caller gets the subscriber's disposable and can cancel the request with it. A null
        // return means no request was made.
        val result = disposable.disposable
        AppMethodBeat.o(147388)
        return result
    }

    private class StatusFilterConsumer(private val function: Consumer<Any>) : Consumer<ApiResponse<WheelStatus>> {
        override fun accept(statusApiResponse: ApiResponse<WheelStatus>) {
            AppMethodBeat.i(147375)
            if (statusApiResponse.data?.status != true) {
                function.accept(statusApiResponse)
            }
            AppMethodBeat.o(147375)
        }
    }

    /**
     * Holds the list loaded in checkShowGuide, so a show recorded after a positive reply is
     * appended to that same history.
     */
    private class GuideCheckObserver(private val list: MutableList<Long>, private val activity: AppCompatActivity) : ApiSubscriber<ApiResponse<WheelStatus>>() {

        /**
         * Server and network failures are ignored, so no guide is shown and nothing is recorded.
         */
        override fun onServerError(code: Int, message: String?) { }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(147390)
            AppMethodBeat.o(147390)
        }

        override fun onFinished() { }

        override fun onData(apiResponse: ApiResponse<WheelStatus>?) {
            AppMethodBeat.i(147382)
            onGuideChecked(apiResponse)
            AppMethodBeat.o(147382)
        }

        /**
         * 弹窗
         */
        fun onGuideChecked(statusApiResponse: ApiResponse<WheelStatus>?) {
            AppMethodBeat.i(147379)
            // Checked again because another popup may have appeared while the request was in
            // flight.
            if (!PopupStateManager.canShowPopup()) {
                AppMethodBeat.o(147379)
                return
            }
            if (statusApiResponse?.data?.status != true) {
                AppMethodBeat.o(147379)
                return
            }

            // The history and the last show time are written before the dialog is shown, so the
            // next check counts this show.
            PrizeWheelGuideManager.saveRecentShows(list)
            UserPrefs.lastShowPrizeWheelTime = System.currentTimeMillis()
            PopupStateManager.markDismissed()
            PrizeWheelGuideDialogFragment().show(activity.supportFragmentManager, PrizeWheelGuideDialogFragment::class.java.simpleName)
            AppMethodBeat.o(147379)
        }
    }

    private fun loadRecentShows(): MutableList<Long> {
        AppMethodBeat.i(147392)
        // Parses the stored JSON string with RecentShowTypeToken so that Gson knows the element
        // type is Long.
        val shows: MutableList<Long> = Gsons.defaultGson().fromJson(UserPrefs.recentShowPrizeWheelDialogGuideTime, RecentShowTypeToken().type)
        AppMethodBeat.o(147392)
        return shows
    }

    private fun saveRecentShows(list: MutableList<Long>) {
        AppMethodBeat.i(147391)
        // For a guest with a cap of 1, [t] becomes [t, now], and trimming then drops t, leaving
        // [now].
        list.add(System.currentTimeMillis())
        while (list.size > maxShowCount) {
            list.removeAt(0)
        }
        // A serialization error leaves the previously stored history in place.
        try {
            val json = Gsons.defaultGson().toJson(list)
            UserPrefs.recentShowPrizeWheelDialogGuideTime = json
        } catch (e: Exception) {
        }
        AppMethodBeat.o(147391)
    }

    /**
     * Subclassing TypeToken keeps the full MutableList<Long> type available to Gson at runtime.
     */
    private class RecentShowTypeToken : TypeToken<MutableList<Long>>()
}
