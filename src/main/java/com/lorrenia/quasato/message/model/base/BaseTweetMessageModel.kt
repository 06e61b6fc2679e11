/*
 * Adds the redirect URL from the message bean as actionUrl after the base avatar and timestamp are
 * copied.
 */
package com.lorrenia.quasato.message.model.base

import com.lorrenia.quasato.message.bean.MessageItemBean

abstract class BaseTweetMessageModel : BaseModel() {
    @JvmField
    var actionUrl: String = ""

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        actionUrl = messageBean.redirectUrl
    }
}
