package com.lorrenia.livelib.room.pk.event

/**
 * PK 来源事件
 */
class PkSourceEvent(val source: String, val type: Int)
