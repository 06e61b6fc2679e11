package com.lorrenia.live.model.response

import com.lorrenia.live.model.RechargeDialogConfig

/**
 * Answer of the recharge dialog request: whether and how to offer a recharge in the given scene.
 */
class ShowRechargeDialogResponse : BaseResponse() {
    @JvmField
    var data: RechargeDialogConfig? = null
}
