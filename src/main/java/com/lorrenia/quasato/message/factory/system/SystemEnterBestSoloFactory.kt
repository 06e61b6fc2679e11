package com.lorrenia.quasato.message.factory.system

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.system.SystemEnterBestSoloModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new SystemEnterBestSoloModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class SystemEnterBestSoloFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return SystemEnterBestSoloModel()
    }
}
