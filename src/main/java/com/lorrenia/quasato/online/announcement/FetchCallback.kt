/*
 * Receives the result of fetching the announcement entry. On data, it replaces the cached entry in
 * UserAnnouncementManager, records the update time and broadcasts the remaining sends. Network
 * errors, server errors and completion are ignored, so the cached entry and the timestamp stay as
 * they were.
 */
package com.lorrenia.quasato.online.announcement

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.online.bean.UserAnnouncementEntry

internal class FetchCallback : ApiSubscriber<BaseResponseBean<UserAnnouncementEntry>>() {
    override fun onNetworkError(tr: Throwable) {
    }

    override fun onServerError(code: Int, message: String?) {
    }

    override fun onFinished() {
    }

    override fun onData(t: BaseResponseBean<UserAnnouncementEntry>?) {
        AppMethodBeat.i(120133)
        handleFetchResponse(t)
        AppMethodBeat.o(120133)
    }

    private fun handleFetchResponse(t: BaseResponseBean<UserAnnouncementEntry>?) {
        AppMethodBeat.i(120131)
        // A null response or null data clears the cached entry, and postRemainingTimes then posts
        // nothing.
        UserAnnouncementManager.setEntry(t?.data)
        PartyPrefs.announcementConfigLastUpdateTime = System.currentTimeMillis()
        UserAnnouncementManager.postRemainingTimes()
        AppMethodBeat.o(120131)
    }
}
