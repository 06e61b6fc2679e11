/*
 * Shows a star-rating feedback dialog over the current top activity, and lives only as long as
 * that dialog, because dismissing it finishes this activity. Whether a rating goes to web feedback
 * or to the store, the rating task is reported to the server, and RatingTaskCallback shows a toast
 * only on failure. Cancelling only logs a failed feedback. Every outcome is logged under the
 * "task" source tag.
 */
package com.lorrenia.quasato.activity

import android.content.DialogInterface
import android.os.Bundle
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.view.FeedbackDialog

class RatingActivity : SMBaseActivity() {

    override fun configSwipeBack() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * Receives the result of the rating-task request. A server error shows the server's message,
     * or a fixed string when that message is null; a network error always shows a fixed string.
     */
    private class RatingTaskCallback : ApiSubscriber<Any?>() {
        override fun onServerError(code: Int, msg: String?) {
            AppMethodBeat.i(53203)
            ToastUtils.showShort(msg ?: ResourceUtils.getString(R.string.app_yi))
            AppMethodBeat.o(53203)
        }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(53206)
            ToastUtils.showShort(ResourceUtils.getString(R.string.app_bh4))
            AppMethodBeat.o(53206)
        }

        override fun onSuccess(t: Any?) {
            AppMethodBeat.i(53195)
            // The cast is unchecked here, so a response of any other type throws
            // ClassCastException instead of reaching handleResult.
            t as EmptyResponse
            handleResult(t)
            AppMethodBeat.o(53195)
        }

        override fun onFinished() {}

        fun handleResult(model: EmptyResponse) {
            AppMethodBeat.i(53192)
            AppMethodBeat.o(53192)
        }
    }

    /**
     * The subscription is not stored, so finishing the activity on dismiss does not cancel a
     * request that is still running.
     */
    private fun postRatingTask() {
        AppMethodBeat.i(53196)
        val callback = RatingTaskCallback()
        QuasaToApplication.getApplicationComponent().apiClient
            .apiService.ratingTask()
                .compose(CacheTransformers.defaultTransformer())
            .subscribe(callback)
        AppMethodBeat.o(53196)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(53190)
        super.onCreate(savedInstanceState)
        // The dialog is attached to whatever StateManager reports as the top activity, which is
        // not necessarily this one.
        val activity = StateManager.getInstance().topActivity
        val title = ResourceUtils.getString(R.string.cy2)
        val content = ResourceUtils.getString(R.string.cy1)
        val dialog = FeedbackDialog(activity, title, content, "", object : FeedbackDialog.OnFeedbackListener {
            override fun onCancelled() {
                AppMethodBeat.i(53188)
                FeedbackDialog.logFailedFeedback("task")
                AppMethodBeat.o(53188)
            }

            override fun onWebFeedback(stars: Int) {
                AppMethodBeat.i(53183)
                postRatingTask()
                FeedbackDialog.logSuccessFeedback(stars, false, "task")
                AppMethodBeat.o(53183)
            }

            // Sends the same request as onWebFeedback; only the logged boolean differs, with true
            // marking a store redirect.
            override fun onStoreRedirect(stars: Int) {
                AppMethodBeat.i(53186)
                postRatingTask()
                FeedbackDialog.logSuccessFeedback(stars, true, "task")
                AppMethodBeat.o(53186)
            }
        })
        // This activity closes only when the dialog goes away, whichever listener path led there.
        dialog.setOnDismissListener(DialogInterface.OnDismissListener {
            AppMethodBeat.i(53184)
            finish()
            AppMethodBeat.o(53184)
        })
        dialog.show()
        FeedbackDialog.logPopupShown("task")
        AppMethodBeat.o(53190)
    }
}
