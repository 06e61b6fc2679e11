package com.lorrenia.chatlib.event

/**
 * 利用事件标记请求信息已读事件。
 *
 * @param type 服务端 [requestType] 类型
 * @param id 服务端 [requestId] 值
 */
data class MarkRequestMessageReadEvent(var type: String, var id: String)
