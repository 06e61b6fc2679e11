/*
 * Accepts a successful PK apply response and does nothing with it, so success changes no state.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkApplyRes
import io.reactivex.functions.Consumer

internal object ApplySuccessConsumer : Consumer<KtvRoomPkApplyRes> {
    override fun accept(res: KtvRoomPkApplyRes) {
    }
}
