/*
 * Contract for building the BaseModel that matches one MessageItemBean; each implementation picks
 * the model class.
 */
package com.lorrenia.quasato.messagefeed.factory.base

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel

interface ModelFactory {
    fun create(bean: MessageItemBean): BaseModel
}
