/*
 * Decides whether to fetch and show a share-reward tip dialog over the billboard share-rank
 * fragment. showTopShareDialog checks three gates: a per-context pending flag in shownRecords, a
 * 30-day window starting at the first tip shown, and a limit of one tip per calendar day. When all
 * three allow it, the method subscribes a TopShareCallback to the topShareDialog API call and
 * returns that subscription's Disposable. The callback builds ShareRewardDialog only when popups
 * are not blocked and the fragment is visible, records the show times in UserPrefs, and clears the
 * pending flag when the request finishes or is disposed.
 */
package com.lorrenia.quasato.invite

import android.content.Context
import android.content.DialogInterface
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.share.model.TopShareShareTipResp
import com.lorrenia.quasato.share.ui.ShareRewardDialog
import com.lorrenia.quasato.trend.subpage.billboard.TrendBillboardShareRankFragment
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.disposables.Disposable

object TopShareDialogHelper {

    /**
     * Keyed by Context.hashCode(). An entry is true while a request for that context is pending,
     * and the callback resets it to false. Nothing in this object removes entries.
     */
    val shownRecords: HashMap<Int, Boolean> = HashMap()

    init {
        AppMethodBeat.i(47066)
        AppMethodBeat.o(47066)
    }

    private class TopShareCallback(private val fragment: TrendBillboardShareRankFragment, private val context: Context) : ApiSubscriber<TopShareShareTipResp>() {

        fun showTipDialog(resp: TopShareShareTipResp?) {
            AppMethodBeat.i(47056)
            if (!PopupStateManager.blocked && this.fragment.realVisible() && resp != null) {
                // firstTopShareTipShow is written only once, on the first tip shown, and anchors
                // the 30-day window. lastTopShareTipShow is refreshed on every show and feeds the
                // once-per-day check.
                if (UserPrefs.firstTopShareTipShow == 0L) {
                    UserPrefs.firstTopShareTipShow = System.currentTimeMillis()
                }
                UserPrefs.lastTopShareTipShow = System.currentTimeMillis()
                val shareRewardDialog = ShareRewardDialog(this.context)
                shareRewardDialog.showShareData(resp)
                shareRewardDialog.setCallback(object : ShareRewardDialog.ShareActionCallback {
                    override fun onResult(dialog: DialogInterface, data: Any?) {
                        AppMethodBeat.i(47077)
                        // The dialog hands back share text. A null or non-String result is
                        // ignored; otherwise the fragment opens its own share dialog with that
                        // text.
                        val shareText = data as? String
                        if (shareText != null) {
                            this@TopShareCallback.fragment.showShareDialog(shareText)
                        }
                        AppMethodBeat.o(47077)
                    }
                })
                PopupStateManager.markDismissed()
                // When the dialog is dismissed, the shared listener object calls
                // PopupStateManager.unblock().
                shareRewardDialog.setOnDismissListener(TopShareDismissListener)
            }
            AppMethodBeat.o(47056)
        }

        override fun onData(data: TopShareShareTipResp?) {
            AppMethodBeat.i(47058)
            showTipDialog(data)
            AppMethodBeat.o(47058)
        }

        override fun onFinished() {
            AppMethodBeat.i(47063)
            // Clearing the flag here and in disposeSubscription lets a later showTopShareDialog
            // call from the same context issue a new request.
            shownRecords.put(this.context.hashCode(), false)
            AppMethodBeat.o(47063)
        }

        override fun onNetworkError(throwable: Throwable) {
            AppMethodBeat.i(47068)
            AppMethodBeat.o(47068)
        }

        override fun disposeSubscription(): Boolean {
            AppMethodBeat.i(47070)
            shownRecords.put(this.context.hashCode(), false)
            val isCancelled = super.disposeSubscription()
            AppMethodBeat.o(47070)
            return isCancelled
        }

        override fun onServerError(code: Int, message: String?) {
        }

        private object TopShareDismissListener : DialogInterface.OnDismissListener {
            init {
                AppMethodBeat.i(47075)
                AppMethodBeat.o(47075)
            }

            override fun onDismiss(dialog: DialogInterface) {
                AppMethodBeat.i(47071)
                PopupStateManager.unblock()
                AppMethodBeat.o(47071)
            }
        }
    }

    fun showTopShareDialog(context: Context?, fragment: TrendBillboardShareRankFragment): Disposable? {
        var disposable: Disposable? = null
        AppMethodBeat.i(47061)
        if (context != null) {
            // The method returns null both when this context already has a request pending and
            // when context is null.
            if (shownRecords[context.hashCode()] == true) {
                AppMethodBeat.o(47061)
            } else {
                // 2592000000 ms = 30 days
                if (UserPrefs.firstTopShareTipShow == 0L || UserPrefs.firstTopShareTipShow + 2592000000L > System.currentTimeMillis()) {
                    // Even inside the window, a tip already shown on the current day blocks
                    // another request.
                    if (DateUtils2.isSameDay(System.currentTimeMillis(), UserPrefs.lastTopShareTipShow)) {
                        AppMethodBeat.o(47061)
                    } else {
                        // The flag is set before subscribing, so a repeated call made while the
                        // request is in flight returns early.
                        shownRecords.put(context.hashCode(), true)
                        val callback = TopShareCallback(fragment, context)
                        QuasaToApplication.getApplicationComponent().apiClient.apiService.topShareDialog().compose(CacheTransformers.defaultTransformer()).subscribe(callback)
                        // callback.disposable is read right after subscribe; the caller receives
                        // it and can use it to cancel the request.
                        disposable = callback.disposable
                        AppMethodBeat.o(47061)
                    }
                } else {
                    AppMethodBeat.o(47061)
                }
            }
        } else {
            AppMethodBeat.o(47061)
        }
        return disposable
    }
}
