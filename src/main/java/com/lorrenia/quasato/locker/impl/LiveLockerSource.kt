/*
 * Offers the followed live room as locker content, taking every field from LiveRoomState. When
 * followed is true it emits a LockerLive with the host nickname, the formatted guard level, the
 * cover and a live-room deep link; otherwise it emits an error.
 */
package com.lorrenia.quasato.locker.impl

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.locker.domain.model.LockerLive
import com.lorrenia.quasato.locker.source.LockerLiveSource
import com.lorrenia.quasato.livemodule.state.LiveRoomState

import io.reactivex.Single

class LiveLockerSource : LockerLiveSource {
    override fun fetchLives(): Single<LockerLive> {
        AppMethodBeat.i(28062)
        // Inside with, bare names resolve to LiveRoomState properties, and they are captured when
        // fetchLives runs because Single.just holds ready values.
        with(LiveRoomState) {
            if (followed) {
                val roomInfo = ResourceUtils.getString(R.string.b_o, guardLevel)
                val single = Single.just(LockerLive(hostNickname,
                        roomInfo,
                        coverImage,
                        DeepLinkUtils.RouteUrls.getLiveRoomUrl(hostUid, "native_locker", liveId.toString())))
                AppMethodBeat.o(28062)
                return single
            }
        }
        val single = Single.error<LockerLive>(Exception("Not in live room"))
        AppMethodBeat.o(28062)
        return single
    }
}
