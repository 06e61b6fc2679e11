package com.lorrenia.quasato.message.factory.system

import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.system.SystemEnterSongTopModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

/**
 * Builds a new SystemEnterSongTopModel for every bean; the bean fills it later through convertFromMessageBean.
 */
class SystemEnterSongTopFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        return SystemEnterSongTopModel()
    }
}
