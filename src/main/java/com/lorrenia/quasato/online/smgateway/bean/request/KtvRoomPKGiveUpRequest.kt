package com.lorrenia.quasato.online.smgateway.bean.request

/**
 * 放弃PK
 */
class KtvRoomPKGiveUpRequest {
    var roomPkId: String? = null
}
