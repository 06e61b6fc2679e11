/*
 * Offers the current party (KTV) room as locker content. When KtvRouter reports a logged-in room
 * with a usable id, it emits a LockerKtv holding the room name, the formatted people count, the
 * cover image and a party-room deep link; otherwise it emits an error.
 */
package com.lorrenia.quasato.locker.impl

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter
import com.lorrenia.quasato.locker.domain.model.LockerKtv
import com.lorrenia.quasato.locker.source.LockerKtvSource

import io.reactivex.Single

class KtvLockerSource : LockerKtvSource {
    override fun fetchKtvs(): Single<LockerKtv> {
        AppMethodBeat.i(28060)
        if (KtvRouter.isLoginPartyRoom()) {
            val roomInfo = ResourceUtils.getString(R.string.b_o, KtvRouter.getRoomPeopleCount())
            val roomId = KtvRouter.getRoomId()
            // An id of 0 or more passes, while -1 or lower falls through to the error below.
            // Router values are read when fetchKtvs runs, not when the Single is subscribed.
            if (roomId > -1) {
                val single = Single.just(LockerKtv(KtvRouter.getRoomName(),
                        roomInfo,
                        KtvRouter.getRoomCoverImage(),
                        DeepLinkUtils.RouteUrls.getPartyRoomUrlById(roomId, "native_locker")))
                AppMethodBeat.o(28060)
                return single
            }
        }
        val single = Single.error<LockerKtv>(Exception("Not in ktv room"))
        AppMethodBeat.o(28060)
        return single
    }
}
