package com.lorrenia.quasato.message.bean

import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat

data class MessageGiftBean(
        @JvmField
        var giftId: String?,
        @JvmField
        var giftNum: String?,
        @JvmField
        var giftIcon: String?
) {
    val isAvaliable: Boolean
        get() {
            AppMethodBeat.i(38887)
            val available = !TextUtils.isEmpty(giftId) && !TextUtils.isEmpty(giftNum) && !TextUtils.isEmpty(giftIcon)
            AppMethodBeat.o(38887)
            return available
        }
}
