/*
 * Adds the cover image to the tweet fields; a null cover becomes an empty string, so image is
 * never null.
 */
package com.lorrenia.quasato.message.model.base

import com.lorrenia.quasato.message.bean.MessageItemBean

abstract class BaseTweetImageMessageModel : BaseTweetMessageModel() {
    @JvmField
    var image: String = ""

    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        image = messageBean.cover.orEmpty()
    }
}
