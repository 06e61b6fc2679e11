/*
 * Image button that also sends follow-related network requests for a target user id and passes
 * each outcome to a caller-supplied Callback. Each public method starts a UserManager2 request
 * tagged with TAG and subscribes a nested ApiSubscriber to it. That subscriber maps data to
 * onSuccess, and server or network errors to onFailed. None of this changes the button's own state
 * or appearance, so the caller decides what to do with each result.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.onlinelib.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean

class FollowImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /**
     * Passed as the first argument of every UserManager2 call made here.
     */
    private val TAG = "follow image button"

    /**
     * Subscribes an UnfollowCallback to the queryRelationWithTarget request for follow_id, so the
     * result arrives later through callback rather than as a return value.
     */
    fun unFollow(follow_id: String, callback: Callback) {
        AppMethodBeat.i(120785)
        UserManager2.queryRelationWithTarget(TAG, follow_id).subscribe(UnfollowCallback(callback))
        AppMethodBeat.o(120785)
    }

    fun postFollow(follow_id: String, callback: Callback) {
        AppMethodBeat.i(120779)
        UserManager2.followUser(TAG, follow_id).subscribe(FollowCallback(callback))
        AppMethodBeat.o(120779)
    }

    /**
     * Receives onSuccess when data arrives, or onFailed with either the server's message or the
     * literal "NetError" for network errors.
     */
    interface Callback {
        fun onSuccess()
        fun onFailed(message: String)
    }

    class UnfollowCallback(private val callback: Callback) :
        ApiSubscriber<EmptyResponse>() {

        override fun onFinished() {
        }

        override fun onData(response: EmptyResponse) {
            AppMethodBeat.i(120780)
            handleUnfollowSuccess(response)
            AppMethodBeat.o(120780)
        }

        override fun onServerError(code: Int, message: String) {
            AppMethodBeat.i(120788)
            callback.onFailed(message)
            AppMethodBeat.o(120788)
        }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(120793)
            callback.onFailed("NetError")
            AppMethodBeat.o(120793)
        }

        private fun handleUnfollowSuccess(bean: EmptyResponse) {
            AppMethodBeat.i(120776)
            callback.onSuccess()
            AppMethodBeat.o(120776)
        }
    }


    class FollowCallback(private val callback: Callback) :
        ApiSubscriber<FollowResponseBean>() {

        override fun onFinished() {
        }

        override fun onData(response: FollowResponseBean) {
            AppMethodBeat.i(120781)
            handleFollowSuccess(response)
            AppMethodBeat.o(120781)
        }

        override fun onServerError(code: Int, message: String) {
            AppMethodBeat.i(120790)
            callback.onFailed(message)
            // Unlike UnfollowCallback, a server error here also shows a toast, and an empty
            // message falls back to the string resource so the toast is never blank.
            ToastUtils.showShort(if (StringUtils.isEmpty(message)) ResourceUtils.getString(R.string.t) else message)
            AppMethodBeat.o(120790)
        }

        override fun onNetworkError(tr: Throwable) {
            AppMethodBeat.i(120796)
            callback.onFailed("NetError")
            AppMethodBeat.o(120796)
        }

        private fun handleFollowSuccess(bean: FollowResponseBean) {
            AppMethodBeat.i(120777)
            callback.onSuccess()
            AppMethodBeat.o(120777)
        }
    }
}
