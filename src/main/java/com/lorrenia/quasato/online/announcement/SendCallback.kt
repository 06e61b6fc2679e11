/*
 * Handles the result of sending an announcement by showing a toast. When the server returns an
 * entry, it also refreshes the cached entry, the update time and the remaining-sends broadcast in
 * UserAnnouncementManager.
 */
package com.lorrenia.quasato.online.announcement

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.bean.UserAnnouncementEntry
import com.lorrenia.quasato.onlinelib.R

internal class SendCallback : ApiSubscriber<BaseResponseBean<UserAnnouncementEntry>>() {
    override fun onFinished() {
    }

    override fun onServerError(code: Int, message: String?) {
        AppMethodBeat.i(120144)
        ToastUtils.showShort(message)
        AppMethodBeat.o(120144)
    }

    override fun onNetworkError(tr: Throwable) {
        AppMethodBeat.i(120147)
        // Network failures show a fixed string resource instead of a message from the server.
        ToastUtils.showShortRes(R.string.f0)
        AppMethodBeat.o(120147)
    }

    override fun onData(t: BaseResponseBean<UserAnnouncementEntry>?) {
        AppMethodBeat.i(120140)
        handleSendResponse(t)
        AppMethodBeat.o(120140)
    }

    private fun handleSendResponse(t: BaseResponseBean<UserAnnouncementEntry>?) {
        AppMethodBeat.i(120136)
        if (t != null) {
            // errorMsg is toasted for every non-null response, including successful ones.
            ToastUtils.showShort(t.errorMsg)
            // Without data the cached entry is left unchanged, unlike in FetchCallback, which
            // clears it.
            t.data?.let {
                UserAnnouncementManager.setEntry(it)
                PartyPrefs.announcementConfigLastUpdateTime = System.currentTimeMillis()
                UserAnnouncementManager.postRemainingTimes()
            }
        }
        AppMethodBeat.o(120136)
    }
}
