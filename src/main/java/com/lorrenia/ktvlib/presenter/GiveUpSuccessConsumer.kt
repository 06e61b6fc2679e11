/*
 * Accepts a successful PK give-up response and ignores it, leaving all state unchanged.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkGiveUpRes
import io.reactivex.functions.Consumer

internal object GiveUpSuccessConsumer : Consumer<KtvRoomPkGiveUpRes> {
    override fun accept(res: KtvRoomPkGiveUpRes) {
    }
}
