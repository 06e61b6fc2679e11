/*
 * Holds the in-memory announcement entry and answers quota queries from it. It also starts the
 * fetch and send requests and posts a bus event carrying the remaining sends. Both callbacks write
 * the entry back through setEntry, so the values read here come from the last response that
 * reached onData.
 */
package com.lorrenia.quasato.online.announcement

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.date.DateUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.online.bean.UserAnnouncementEntry
import com.lorrenia.quasato.online.bean.UserAnnouncementRequest
import com.lorrenia.quasato.online.model.UserAnnouncementTimesChangeEvent
import com.lorrenia.quasato.online.network.OnlineApi

import java.util.Date

object UserAnnouncementManager {
    private var entry: UserAnnouncementEntry? = null

    internal fun postRemainingTimes() {
        AppMethodBeat.i(120142)
        entry?.let {
            // Remaining sends are perDaySendTimes - todaySentTimes, so 5 - 3 posts 2. With no
            // entry, nothing is posted.
            RxEventBus.getInstance().post(UserAnnouncementTimesChangeEvent(it.perDaySendTimes - it.todaySentTimes))
        }
        AppMethodBeat.o(120142)
    }

    fun fetchIfCooldownPassed() {
        AppMethodBeat.i(120156)
        // Fetches only when the quota is used up (remaining exactly 0) and the last update is more
        // than 600000 ms (10 minutes) old. With no entry the check is null == 0, which is false,
        // so no fetch happens.
        if (entry?.let { it.perDaySendTimes - it.todaySentTimes } == 0
                && (PartyPrefs.announcementConfigLastUpdateTime + 10 * 60 * 1000) < System.currentTimeMillis()) {
            UserAnnouncementManager.fetchEntry()
        }
        AppMethodBeat.o(120156)
    }

    fun getContentLengthLimit(): Int =
            entry?.contentLengthLimit
                    ?: 30

    fun getEntry(): UserAnnouncementEntry? =
            entry

    fun isLimitReached(): Boolean =
            entry?.let { it.todaySentTimes >= it.perDaySendTimes }
                    ?: true

    fun fetchEntry() {
        AppMethodBeat.i(120145)
        DateUtils.formatDateWithPattern(Date(), "yyyy-MM-dd")
        OnlineApi.api.getUserAnnouncementEntry()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(FetchCallback())
        AppMethodBeat.o(120145)
    }

    fun clearEntry() {
        entry = null
    }

    fun sendAnnouncement(request: UserAnnouncementRequest) {
        AppMethodBeat.i(120149)
        // Posts the counts cached before this send. SendCallback posts the updated counts once the
        // server replies with data.
        postRemainingTimes()
        OnlineApi.api.sendUserAnnouncement(request)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(SendCallback())
        AppMethodBeat.o(120149)
    }

    fun setEntry(entry: UserAnnouncementEntry?) {
        this.entry = entry
    }
}
