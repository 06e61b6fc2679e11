package com.lorrenia.quasato.message.model.base

import com.lorrenia.quasato.message.bean.MessageItemBean

abstract class ImageModel() : BaseModel() {
    @JvmField
    var recordingId: String = ""
    @JvmField
    var recordingCover: String = ""


    /**
     * The recording fields are copied after the base avatar and timestamp.
     */
    override fun convertFromMessageBean(messageBean: MessageItemBean) {
        super.convertFromMessageBean(messageBean)
        recordingId = messageBean.recId
        recordingCover = messageBean.songPic
    }
}
