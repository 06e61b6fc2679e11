/*
 * Sends invites to every selected friend id in one request, using multiSelectEnabled to block
 * repeat submits. On success it shows a toast and closes the screen. On failure it toasts either
 * the server message or a fixed network string. onFinished releases the flag.
 */
package com.lorrenia.quasato.share.friend

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.share.ShareHelper2
import com.lorrenia.quasato.share.ShareTracker

/**
 * 分享到多个好友
 */
class ShareSelectedFriendsPresenter : FriendPickerPresenter() {

    override fun submit() {
        AppMethodBeat.i(30990)
        // An empty selection sends nothing and leaves the flag untouched.
        if (selectedIds.isEmpty()) {
            AppMethodBeat.o(30990)
            return
        }

        val ids = selectedIds.toTypedArray()

        // The flag is true while an earlier request is in flight, and onFinished sets it back to
        // false.
        if (multiSelectEnabled) {
            AppMethodBeat.o(30990)
            return
        }
        multiSelectEnabled = true
        val observer: DisposableCacheObserver<EmptyResponse> = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(31006)
                view?.showToast(message)
                AppMethodBeat.o(31006)
            }

            override fun onFinished() {
                AppMethodBeat.i(31003)
                multiSelectEnabled = false
                AppMethodBeat.o(31003)
            }

            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(31011)
                view?.showToast(ResourceUtils.getString(R.string.profile_bg4))
                AppMethodBeat.o(31011)
            }

            override fun onData(model: EmptyResponse) {
                AppMethodBeat.i(30997)
                view?.showToast(ResourceUtils.getString(R.string.cok))
                view?.closeSelf()
                AppMethodBeat.o(30997)
            }
        }
        ShareHelper2.sendInviteTargets(ids).subscribe(observer)
        addDisposable(observer.disposable)
        // Tracked right after subscribing, before the result is known, with the number of picked
        // ids. For example, three ids give 3.
        ShareTracker.trackShareToFriend(ids.size)
        AppMethodBeat.o(30990)
    }
}
