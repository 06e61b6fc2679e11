/*
 * ModelFactory that chooses between a single-image and a multi-image like-record model.
 */
package com.lorrenia.quasato.messagefeed.factory.follow

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.message.bean.MessageItemBean
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.LikeRecordImageModel
import com.lorrenia.quasato.message.model.follow.LikeRecordMultiImageModel
import com.lorrenia.quasato.messagefeed.factory.base.ModelFactory

class LikeRecordImageFactory : ModelFactory {
    override fun create(bean: MessageItemBean): BaseModel {
        AppMethodBeat.i(38842)
        // The threshold is bean.num of 2 or more. For example, num = 3 gives
        // LikeRecordMultiImageModel, while num = 1, 0 or any negative value gives
        // LikeRecordImageModel.
        val model = if (bean.num >= 2) {
            LikeRecordMultiImageModel()
        } else {
            LikeRecordImageModel()
        }
        AppMethodBeat.o(38842)
        return model
    }
}
