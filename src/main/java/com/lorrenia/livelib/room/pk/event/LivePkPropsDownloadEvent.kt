package com.lorrenia.livelib.room.pk.event

/**
 * @Desc PK 道具下载事件
 */
data class LivePkPropsDownloadEvent(var propsId: Long, var isSuccess: Boolean, var filePath: String?)
