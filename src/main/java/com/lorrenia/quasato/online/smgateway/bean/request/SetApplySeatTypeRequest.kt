package com.lorrenia.quasato.online.smgateway.bean.request

/**
 * 设置上麦方式
 */
class SetApplySeatTypeRequest {
    @JvmField
    var applySeatType = 0
    @JvmField
    var nickName: String? = null
}
